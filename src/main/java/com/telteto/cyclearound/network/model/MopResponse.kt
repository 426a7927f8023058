package com.telteto.cyclearound.network.model

import com.telteto.cyclearound.domain.model.MopType
import com.squareup.moshi.JsonClass as JsonModel
import com.squareup.moshi.Json as JsonName

/**
 * All six fields may be absent. type is decoded into MopType by the adapter Moshi supplies, and
 * maskedPan and expDate stay as received strings.
 */
@JsonModel(generateAdapter = true)
data class MopResponse(
    @JsonName(name = "type") val type: MopType?,
    @JsonName(name = "email") val email: String?,
    @JsonName(name = "maskedPan") val maskedPan: String?,
    @JsonName(name = "expDate") val expDate: String?,
    @JsonName(name = "firstName") val firstName: String?,
    @JsonName(name = "lastName") val lastName: String?
)
