package com.telteto.cyclearound.network.model

import com.squareup.moshi.Json as f_2
import com.squareup.moshi.JsonClass as j_2

/**
 * Every field is nullable, so a missing resultCode parses to null.
 */
@j_2(generateAdapter = true)
data class CompleteMopResponse(
    @f_2(name = "resultCode")
    val resultCode: String?
)
