package com.telteto.cyclearound.network.model

import com.squareup.moshi.Json as f_2
import com.squareup.moshi.JsonClass as j_2

/**
 * JSON "address" maps to addressResponse and "favorite" to favourite; renaming these properties
 * must keep the annotation names.
 */
@j_2(generateAdapter = true)
data class CornerResponse(
    @f_2(name = "address")
    val addressResponse: AddressResponse?,
    @f_2(name = "hubId")
    val hubId: String?,
    @f_2(name = "hubName")
    val hubName: String?,
    @f_2(name = "id")
    val id: Int?,
    @f_2(name = "latitude")
    val latitude: Double?,
    @f_2(name = "longitude")
    val longitude: Double?,
    @f_2(name = "name")
    val name: String?,
    @f_2(name = "favorite")
    val favourite: Boolean?,
    @f_2(name = "imageUrl")
    val imageUrl: String?
)
