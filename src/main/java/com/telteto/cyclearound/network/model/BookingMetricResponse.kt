/*
 * Pairs a required date string with a required ValueUnitResponse distance; neither may be null.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BookingMetricResponse(
    @Json(name = "date")
    val date: String,
    @Json(name = "distance")
    val distance: ValueUnitResponse,
)
