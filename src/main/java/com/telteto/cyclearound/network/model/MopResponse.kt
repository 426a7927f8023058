/*
 * Moshi model with six optional fields: a MopType type plus the strings email, maskedPan, expDate,
 * firstName and lastName, each under a same-named JSON key.
 */
package com.telteto.cyclearound.network.model

import com.telteto.cyclearound.domain.model.MopType
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
data class MopResponse(
    @Json(name = "type") val type: MopType?,
    @Json(name = "email") val email: String?,
    @Json(name = "maskedPan") val maskedPan: String?,
    @Json(name = "expDate") val expDate: String?,
    @Json(name = "firstName") val firstName: String?,
    @Json(name = "lastName") val lastName: String?
)
