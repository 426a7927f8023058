/*
 * Holds an address decoded from JSON. Every one of its five fields is a nullable string, so any
 * key may be missing or null.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddressResponse(
    @Json(name = "city") val city: String?,
    @Json(name = "country") val country: String?,
    @Json(name = "countryCode") val countryCode: String?,
    @Json(name = "postalCode") val postalCode: String?,
    @Json(name = "streetAddress") val streetAddress: String?
)
