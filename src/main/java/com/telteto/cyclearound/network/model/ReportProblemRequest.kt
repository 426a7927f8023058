/*
 * Request body holding a single message string under the JSON key message.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReportProblemRequest(
        @Json(name = "message") val message: String
)
