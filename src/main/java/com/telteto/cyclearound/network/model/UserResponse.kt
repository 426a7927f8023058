/*
 * Describes the user record read from JSON, with one nullable property per key, each key fixed by
 * its @Json annotation. Because every property defaults to null, any subset of the keys, including
 * an empty object, can produce an instance.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalDate

/**
 * Moshi pairs this class with UserResponseJsonAdapter, whose key list, bit order and constructor
 * signature follow this parameter order, so adding or reordering properties must be mirrored
 * there.
 */
@JsonClass(generateAdapter = true)
data class UserResponse(
    @Json(name = "id") val id: String? = null,
    @Json(name = "accountId") val accountId: String? = null,
    @Json(name = "email") val email: String? = null,
    @Json(name = "birthdate") val birthdate: LocalDate? = null,
    @Json(name = "countryCode") val countryCode: String? = null,
    @Json(name = "firstName") val firstName: String? = null,
    @Json(name = "hasAcceptedTncs") val hasAcceptedTncs: Boolean? = null,
    @Json(name = "languageLocaleKey") val languageLocaleKey: String? = null,
    @Json(name = "lastName") val lastName: String? = null,
    @Json(name = "legalDocs") val legalDocs: List<UrlResponse>? = null,
    @Json(name = "customLegalDocs") val customLegalDocs: List<CustomLegalDocResponse>? = null,
    @Json(name = "externalLinks") val externalLinks: List<UrlResponse>? = null,
    @Json(name = "profileComplete") val profileComplete: Boolean? = null,
    @Json(name = "profilePhotoUrl") val profilePhotoUrl: String? = null,
    @Json(name = "fiscalCode") val fiscalCode: String? = null,
    @Json(name = "mobilePhone") val mobilePhone: String? = null,
    @Json(name = "billingStreet") val billingStreet: String? = null,
    @Json(name = "billingPostalCode") val billingPostalCode: String? = null,
    @Json(name = "billingCity") val billingCity: String? = null,
    @Json(name = "billingStateCode") val billingStateCode: String? = null,
    @Json(name = "billingCountryCode") val billingCountryCode: String? = null
)
