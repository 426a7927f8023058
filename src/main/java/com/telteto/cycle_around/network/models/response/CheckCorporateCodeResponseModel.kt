/*
 * Gson model of a corporate code check: an optional numeric code and message, plus the corporate
 * details in data.
 */
package com.telteto.cycle_around.network.models.response

import com.google.gson.annotations.SerializedName

data class CheckCorporateCodeResponseModel(
    @SerializedName("code") var code: Int? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("data") val data: CorporateDetail
)
