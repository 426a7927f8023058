package com.telteto.cyclearound.network.model

import com.squareup.moshi.Json as f_2
import com.squareup.moshi.JsonClass as j_2

/**
 * Response format for bike keys and device uids.
 */
@j_2(generateAdapter = true)
data class BikeKeysResponse(
    @f_2(name = "uid") val uUid: String?,
    @f_2(name = "ekey") val eKey: String?,
    @f_2(name = "passKey") val passKey: String?
)
