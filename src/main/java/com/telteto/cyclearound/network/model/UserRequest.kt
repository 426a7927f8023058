/*
 * Holds the user data sent as a JSON request body, with each key fixed by @Json. The billing
 * fields and fiscal code default to null, so callers and incoming JSON may leave them out.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated UserRequestJsonAdapter matches its mask bits and reflected constructor to this
 * parameter order, so reordering or adding parameters changes how it decodes.
 */
@JsonClass(generateAdapter = true)
data class UserRequest(
    @Json(name = "firstName") val firstName: String,
    @Json(name = "lastName") val lastName: String,
    @Json(name = "countryCode") val countryCode: String,
    @Json(name = "email") val email: String,
    @Json(name = "mobilePhone") val mobilePhone: String?,
    @Json(name = "languageLocaleKey") val languageLocaleKey: String,
    @Json(name = "userSettings") val userSettingsRequest: UserSettingsRequest,

    @Json(name = "billingStreet") val billingStreet: String? = null,
    @Json(name = "billingPostalCode") val billingPostalCode: String? = null,
    @Json(name = "billingCity") val billingCity: String? = null,
    @Json(name = "billingStateCode") val billingStateCode: String? = null,
    @Json(name = "billingCountryCode") val billingCountryCode: String? = null,
    @Json(name = "fiscalCode") val fiscalCode: String? = null
)
