package com.telteto.cyclearound.network.model

import com.squareup.moshi.Json as f_2
import com.squareup.moshi.JsonClass as j_2

/**
 * The nested bikeModel and corner objects are nullable as well, so partial payloads still parse.
 */
@j_2(generateAdapter = true)
data class BikeResponse(
    @f_2(name = "bikeModel") val bikeModel: BikeTypeResponse?,
    @f_2(name = "chassis") val chassis: String?,
    @f_2(name = "corner") val corner: CornerResponse?,
    @f_2(name = "id") val id: Int?,
    @f_2(name = "serialNumber") val serialNumber: String?,
    @f_2(name = "ringLockUid") val ringLockUid: String?,
    @f_2(name = "status") val status: String?
)
