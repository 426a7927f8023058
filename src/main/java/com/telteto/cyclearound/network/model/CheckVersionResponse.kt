/*
 * Response carrying a CheckVersion under the key "action"; the value is null when the key is
 * absent.
 */
package com.telteto.cyclearound.network.model

import com.telteto.cyclearound.domain.model.CheckVersion
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CheckVersionResponse(
    @Json(name = "action") val action: CheckVersion?
)
