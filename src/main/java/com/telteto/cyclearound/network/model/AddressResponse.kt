package com.telteto.cyclearound.network.model

import com.squareup.moshi.Json as f_2
import com.squareup.moshi.JsonClass as j_2

/**
 * Every field is nullable, so any key may be missing or null without failing.
 */
@j_2(generateAdapter = true)
data class AddressResponse(
    @f_2(name = "city") val city: String?,
    @f_2(name = "country") val country: String?,
    @f_2(name = "countryCode") val countryCode: String?,
    @f_2(name = "postalCode") val postalCode: String?,
    @f_2(name = "streetAddress") val streetAddress: String?
)
