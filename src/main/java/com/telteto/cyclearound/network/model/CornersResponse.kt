/*
 * Wraps a nullable list of CornerResponse objects under results, along with a nullable size
 * integer.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CornersResponse(
    @Json(name = "results")
    val results: List<CornerResponse>?,
    @Json(name = "size")
    val size: Int?
)
