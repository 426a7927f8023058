/*
 * Holds a booking-availability reply: a list of per-bike availabilities, minimum and maximum
 * booking days as doubles, and the minPickUpHour and maxDropOffHour strings, every field nullable.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BookingAvailableResponse(
    @Json(name = "bikeAvailabilities")
    val bikeAvailabilities: List<BikeAvailabilityResponse>?,
    @Json(name = "maxBookingDays")
    val maxBookingDays: Double?,
    @Json(name = "maxDropOffHour")
    val maxDropOffHour: String?,
    @Json(name = "minBookingDays")
    val minBookingDays: Double?,
    @Json(name = "minPickUpHour")
    val minPickUpHour: String?,
)
