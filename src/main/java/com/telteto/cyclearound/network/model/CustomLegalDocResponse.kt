package com.telteto.cyclearound.network.model

import com.squareup.moshi.Json as f_2
import com.squareup.moshi.JsonClass as j_2

/**
 * A missing hubId defaults to -1 and a missing url to null.
 */
@j_2(generateAdapter = true)
data class CustomLegalDocResponse(
    @f_2(name = "hubId")
    val hubId: Int? = -1,
    @f_2(name = "url")
    val url: String? = null
)
