package com.telteto.cyclearound.network.model

import com.squareup.moshi.Json as f_2
import com.squareup.moshi.JsonClass as j_2

/**
 * Both fields are nullable: a missing results list stays null, not empty.
 */
@j_2(generateAdapter = true)
data class CornersResponse(
    @f_2(name = "results")
    val results: List<CornerResponse>?,
    @f_2(name = "size")
    val size: Int?
)
