/*
 * Two required lists of label and value pairs, found under countryCode and languageLocaleKey.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(
  generateAdapter = true
)
data class UserFieldsResponse(
  @Json(name = "countryCode")
  val countryCode: List<UserFieldResponse>,
  @Json(name = "languageLocaleKey")
  val languageLocaleKey: List<UserFieldResponse>
)
