/*
 * Hub data decoded from JSON. Every field is nullable, so any key may be missing or null without
 * failing the parse. The JSON key "address" fills addressResponse, and the other keys match their
 * property names.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HubResponse(@Json(name = "corners") val corners: List<CornerResponse>?,
					   @Json(name = "hubCode") val hubCode: String?,
					   @Json(name = "id") val id: Int?,
					   @Json(name = "flat") val flat: Boolean?,
					   @Json(name = "name") val name: String?,
					   @Json(name = "askMop") val askMop: Boolean?,
					   @Json(name = "tnc") val tnc: HubTncResponse?,
					   @Json(name = "address") val addressResponse: AddressResponse?,
					   @Json(name = "isActive") val isActive: Boolean?,
					   @Json(name = "timezone") val timezone: String?,
					   @Json(name = "rateList") val rateList: List<RateResponse>?)
