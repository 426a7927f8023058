/*
 * Request body pairing a Boolean accepted flag with a required id string.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TncRequest(
        @Json(name = "accepted") val accepted: Boolean,
        @Json(name = "id") val id: String
)
