/*
 * Response body that holds the TncResponse entries listed under the results key.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(
  generateAdapter = true
)
data class TncsResponse(
  @Json(name = "results")
  val results: List<TncResponse>
)
