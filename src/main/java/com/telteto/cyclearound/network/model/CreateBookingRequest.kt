package com.telteto.cyclearound.network.model

import com.squareup.moshi.Json as f_2
import com.squareup.moshi.JsonClass as j_2

/**
 * startedAt and stoppedAt are kept as strings; no date format is checked here.
 */
@j_2(generateAdapter = true)
data class CreateBookingRequest(
    @f_2(name = "cornerId")
    val cornerId: Int?,
    @f_2(name = "startedAt")
    val startedAt: String?,
    @f_2(name = "stoppedAt")
    val stoppedAt: String?
)
