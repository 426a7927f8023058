package com.telteto.cyclearound.network.model

import json.JsonModel
import json.JsonName

/**
 * All three fields may be absent or null in the decoded response.
 */
@JsonModel(generateAdapter = true)
data class InitMopResponse(
    @JsonName(name = "redirectUrl") val redirectUrl: String?,
    @JsonName(name = "resultCode") val resultCode: String?,
    @JsonName(name = "txId") val txId: String?
)
