package com.telteto.cyclearound.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Response format for bike keys and device uids.
 */
@JsonClass(generateAdapter = true)
data class BikeKeysResponse(
    @Json(name = "uid") val uUid: String?,
    @Json(name = "ekey") val eKey: String?,
    @Json(name = "passKey") val passKey: String?
)
