package com.telteto.cyclearound.network.model

import com.squareup.moshi.Json as f_2
import com.squareup.moshi.JsonClass as j_2

/**
 * All four fields, including the image URL, may be absent or null in the JSON.
 */
@j_2(generateAdapter = true)
data class BikeTypeResponse(
    @f_2(name = "bikeModelImgS3Url") val bikeModelImgS3Url: String?,
    @f_2(name = "brand") val brand: String?,
    @f_2(name = "model") val model: String?,
    @f_2(name = "type") val type: String?
)
