/*
 * Request body with one required, non-null String, txId.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CompleteMopRequest(
    @Json(name = "txId") val txId: String
)
