/*
 * Request body with a required message and two required booleans, changeBike and blocking, none
 * nullable.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReportBookingProblemRequest(
    @Json(name = "message")
    val message: String,
    @Json(name = "changeBike")
    val changeBike: Boolean,
    @Json(name = "blocking")
    val blocking: Boolean,
)
