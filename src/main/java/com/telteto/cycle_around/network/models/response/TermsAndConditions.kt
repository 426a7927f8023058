/*
 * One terms document, given by its type, language and URL, as listed in
 * CheckHotelResponseModel.termsDocuments.
 */
package com.telteto.cycle_around.network.models.response

import com.google.gson.annotations.SerializedName

data class TermsAndConditions(
    @SerializedName("type")
    val type: String,
    @SerializedName("language")
    val language: String,
    @SerializedName("url")
    val url: String,
)
