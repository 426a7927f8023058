/*
 * Response model with required accepted and mandatory flags, required id and text strings, and a
 * description that may be null.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TncResponse(
        @Json(name = "accepted") val accepted: Boolean,
        @Json(name = "description") val description: String?,
        @Json(name = "id") val id: String,
        @Json(name = "mandatory") val mandatory: Boolean,
        @Json(name = "text") val text: String
)
