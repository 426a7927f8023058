package com.telteto.cyclearound.network.model

import com.squareup.moshi.JsonClass as JsonModel
import com.squareup.moshi.Json as JsonName

/**
 * Both values are non-null, and the adapter rejects input that omits either one.
 */
@JsonModel(generateAdapter = true)
data class InitMopRequest(
    @JsonName(name = "notifyUrl") val notifyUrl: String,
    @JsonName(name = "type") val type: String
)
