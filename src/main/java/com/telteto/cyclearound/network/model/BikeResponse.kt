/*
 * Holds a bike decoded from JSON. Every field is nullable, including the nested bikeModel and
 * corner objects and the boxed id, so incomplete payloads still decode.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BikeResponse(
    @Json(name = "bikeModel") val bikeModel: BikeTypeResponse?,
    @Json(name = "chassis") val chassis: String?,
    @Json(name = "corner") val corner: CornerResponse?,
    @Json(name = "id") val id: Int?,
    @Json(name = "serialNumber") val serialNumber: String?,
    @Json(name = "ringLockUid") val ringLockUid: String?,
    @Json(name = "status") val status: String?
)
