/*
 * Payload that names a corner id plus start and stop times, carried as plain strings; any field
 * may be null.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateBookingRequest(
    @Json(name = "cornerId")
    val cornerId: Int?,
    @Json(name = "startedAt")
    val startedAt: String?,
    @Json(name = "stoppedAt")
    val stoppedAt: String?
)
