/*
 * Request body that sends a single required password string under password.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(
  generateAdapter = true
)
data class UserPasswordRequest(
  @Json(name = "password")
  val password: String
)
