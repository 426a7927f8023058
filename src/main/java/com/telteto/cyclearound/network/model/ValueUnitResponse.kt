/*
 * Pairs a required numeric value with its unit string, both read from JSON keys.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ValueUnitResponse(
    @Json(name = "value") val value: Double,
    @Json(name = "unit") val unit: String
)
