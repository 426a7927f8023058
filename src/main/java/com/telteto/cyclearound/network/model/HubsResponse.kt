/*
 * Moshi model pairing an optional HubResponse list with an optional integer size.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
data class HubsResponse(
    @Json(name = "results") val results: List<HubResponse>?,
    @Json(name = "size") val size: Int?
)
