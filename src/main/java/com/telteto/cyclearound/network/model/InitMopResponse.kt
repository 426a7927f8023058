package com.telteto.cyclearound.network.model

import com.squareup.moshi.JsonClass as JsonModel
import com.squareup.moshi.Json as JsonName

/**
 * All three fields may be absent or null in the decoded response.
 */
@JsonModel(generateAdapter = true)
data class InitMopResponse(
    @JsonName(name = "redirectUrl") val redirectUrl: String?,
    @JsonName(name = "resultCode") val resultCode: String?,
    @JsonName(name = "txId") val txId: String?
)
