/*
 * Holds an error response body as Moshi reads it; every property is nullable and defaults to null,
 * so any of the seven keys may be missing without failing the decode.
 */
package com.telteto.cyclearound.network.error

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ErrorModel(
    @Json(name = "error") val error: String? = null,
    @Json(name = "exception") val exception: String? = null,
    @Json(name = "exceptionCode") val exceptionCode: String? = null,
    @Json(name = "message") val message: String? = null,
    @Json(name = "path") val path: String? = null,
    @Json(name = "status") val status: Int? = null,
    @Json(name = "timeStamp") val timeStamp: Long? = null,
)
