/*
 * Holds an optional type and url, and each one is null when its key is absent.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(
  generateAdapter = true
)
data class UrlResponse(
  @Json(name = "type")
  val type: String? = null,
  @Json(name = "url")
  val url: String? = null
)
