/*
 * Holds a date-check reply: a nullable cost as a double and a nullable count of available bikes.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BookingDateCheckResponse(
    @Json(name = "cost")
    val cost: Double?,
    @Json(name = "availableBikes")
    val availableBikes: Int?,
)
