/*
 * Pairs a label with a value, and the JSON must supply both strings.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(
  generateAdapter = true
)
data class UserFieldResponse(
  @Json(name = "label")
  val label: String,
  @Json(name = "value")
  val `value`: String
)
