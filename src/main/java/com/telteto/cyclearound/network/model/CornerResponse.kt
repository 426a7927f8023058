/*
 * Models one corner as received in JSON: hub identifiers, coordinates, name, image link and
 * favourite flag, all nullable. Two properties differ from their JSON keys: address maps to
 * addressResponse, and favorite maps to favourite.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CornerResponse(
    @Json(name = "address")
    val addressResponse: AddressResponse?,
    @Json(name = "hubId")
    val hubId: String?,
    @Json(name = "hubName")
    val hubName: String?,
    @Json(name = "id")
    val id: Int?,
    @Json(name = "latitude")
    val latitude: Double?,
    @Json(name = "longitude")
    val longitude: Double?,
    @Json(name = "name")
    val name: String?,
    @Json(name = "favorite")
    val favourite: Boolean?,
    @Json(name = "imageUrl")
    val imageUrl: String?
)
