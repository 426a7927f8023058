package com.telteto.cyclearound.network.model

import com.squareup.moshi.JsonClass as JsonModel
import com.squareup.moshi.Json as JsonName

/**
 * The JSON names are shortened (avgDayDistance, avgSpeed). All three fields are required and
 * non-null.
 */
@JsonModel(generateAdapter = true)
data class LastBookingsMetricsResponse(
    @JsonName(name = "avgDayDistance") val averageDayDistance: ValueUnitResponse,
    @JsonName(name = "avgSpeed") val averageSpeed: ValueUnitResponse,
    @JsonName(name = "bookings") val bookings: List<BookingMetricResponse>
)
