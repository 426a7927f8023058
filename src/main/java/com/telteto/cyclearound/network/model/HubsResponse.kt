package com.telteto.cyclearound.network.model

import com.squareup.moshi.JsonClass as JsonModel
import com.squareup.moshi.Json as JsonName

/**
 * Both fields may be absent. size is never checked against the number of results.
 */
@JsonModel(generateAdapter = true)
data class HubsResponse(
    @JsonName(name = "results") val results: List<HubResponse>?,
    @JsonName(name = "size") val size: Int?
)
