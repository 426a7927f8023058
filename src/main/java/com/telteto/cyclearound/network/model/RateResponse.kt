/*
 * Rate data with an optional type string, integer value and decimal price, each possibly null.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RateResponse(
    @Json(name = "type")
    val type: String?,
    @Json(name = "value")
    val value: Int?,
    @Json(name = "price")
    val price: Double?,
)
