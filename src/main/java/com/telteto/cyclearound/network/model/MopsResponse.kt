/*
 * Wire model for a JSON object whose required "results" array holds MopResponse entries.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MopsResponse(
    @Json(name = "results")
    val results: List<MopResponse>,
)
