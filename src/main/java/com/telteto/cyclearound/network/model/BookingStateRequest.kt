/*
 * Request body for a booking state change. cornerId, both timestamps and status are required;
 * rating and bikeRating default to null and may be omitted.
 */
package com.telteto.cyclearound.network.model

import com.telteto.cyclearound.domain.entity.BookingState
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BookingStateRequest(
    @Json(name = "cornerId") val cornerId: Int,
    @Json(name = "startedAt") val startedAt: String,
    @Json(name = "stoppedAt") val stoppedAt: String,
    @Json(name = "status") val status: BookingState,
    @Json(name = "rating") val rating: Int? = null,
    @Json(name = "bikeRating") val bikeRating: Int? = null
)
