/*
 * Moshi model with three optional strings, redirectUrl, resultCode and txId, under same-named JSON
 * keys.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
data class InitMopResponse(
    @Json(name = "redirectUrl") val redirectUrl: String?,
    @Json(name = "resultCode") val resultCode: String?,
    @Json(name = "txId") val txId: String?
)
