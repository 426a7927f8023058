/*
 * One notification entry as read from JSON. deepLink is the only field that may be null or absent,
 * while notificationId is an Int and readByUser a Boolean.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Result(
        @Json(name = "body") val body: String,
        @Json(name = "category") val category: String,
        @Json(name = "deepLink") val deepLink: String?,
        @Json(name = "notificationId") val notificationId: Int,
        @Json(name = "readByUser") val readByUser: Boolean,
        @Json(name = "timestamp") val timestamp: String,
        @Json(name = "title") val title: String,
        @Json(name = "type") val type: String
)
