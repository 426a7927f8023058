/*
 * Wrapper for a list of bookings under the JSON key "results", which may be absent or null.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BookingsResponse(
    @Json(name = "results") val results: List<BookingResponse>?
)
