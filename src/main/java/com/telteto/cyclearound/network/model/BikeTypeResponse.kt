/*
 * Holds four nullable strings describing a bike model, decoded from the JSON keys of the same
 * names.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BikeTypeResponse(
    @Json(name = "bikeModelImgS3Url") val bikeModelImgS3Url: String?,
    @Json(name = "brand") val brand: String?,
    @Json(name = "model") val model: String?,
    @Json(name = "type") val type: String?
)
