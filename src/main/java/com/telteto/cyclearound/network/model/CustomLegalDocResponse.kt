/*
 * Carries a hub id and a document url. When a value is omitted at construction, hubId defaults to
 * -1 and url to null.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CustomLegalDocResponse(
    @Json(name = "hubId")
    val hubId: Int? = -1,
    @Json(name = "url")
    val url: String? = null
)
