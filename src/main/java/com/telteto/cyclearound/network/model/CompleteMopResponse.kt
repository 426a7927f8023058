/*
 * Holds one nullable resultCode string, mapped from the JSON key of the same name.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CompleteMopResponse(
    @Json(name = "resultCode")
    val resultCode: String?
)
