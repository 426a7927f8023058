/*
 * Request body listing notification ids as a required, non-null list of integers.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationsRequest(
    @Json(name = "notificationIds")
    val notificationIds: List<Int>,
)
