/*
 * Request body carrying a list of integer ids under the JSON key "ids".
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HubCodesRequest(@Json(name = "ids") val ids: List<Int>)
