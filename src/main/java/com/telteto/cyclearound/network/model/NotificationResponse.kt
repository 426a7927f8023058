/*
 * Response holding a required list of Result entries and a required integer size.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationResponse(
    @Json(name = "results")
    val results: List<Result>,
    @Json(name = "size")
    val size: Int,
)
