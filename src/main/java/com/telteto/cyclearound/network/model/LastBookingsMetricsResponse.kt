/*
 * Moshi model with two required ValueUnitResponse averages, distance per day and speed, plus a
 * required BookingMetricResponse list.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
data class LastBookingsMetricsResponse(
    @Json(name = "avgDayDistance") val averageDayDistance: ValueUnitResponse,
    @Json(name = "avgSpeed") val averageSpeed: ValueUnitResponse,
    @Json(name = "bookings") val bookings: List<BookingMetricResponse>
)
