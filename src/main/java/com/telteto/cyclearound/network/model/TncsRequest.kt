/*
 * Request body that sends a list of TncRequest entries under tncs.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(
  generateAdapter = true
)
data class TncsRequest(
  @Json(name = "tncs")
  val tncs: List<TncRequest>
)
