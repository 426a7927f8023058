/*
 * Request body carrying one log string under the JSON key log.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StatusRequest(
        @Json(name = "log") val log: String
)
