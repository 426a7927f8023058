/*
 * Moshi model with two required strings, notifyUrl and type, under same-named JSON keys.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
data class InitMopRequest(
    @Json(name = "notifyUrl") val notifyUrl: String,
    @Json(name = "type") val type: String
)
