/*
 * Three optional texts; the JSON keys "toogle1Text" and "toogle2Text" fill toggle1Text and
 * toggle2Text.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HubTncResponse(@Json(name = "mainText") val mainText: String?,
						  @Json(name = "toogle1Text") val toggle1Text: String?,
						  @Json(name = "toogle2Text") val toggle2Text: String?)
