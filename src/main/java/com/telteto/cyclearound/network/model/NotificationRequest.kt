/*
 * Request body carrying a device token and an os string that defaults to "ANDROID" when omitted.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationRequest(
    @Json(name = "deviceToken")
    val deviceToken: String,
    @Json(name = "os")
    val os: String = "ANDROID",
)
