/*
 * Gson model of a hotel check response: a terms id, three requirement flags and the list of terms
 * documents.
 */
package com.telteto.cycle_around.network.models.response

import com.google.gson.annotations.SerializedName

/**
 * The three flags say whether a penalty check, a country and a tax code are needed, and each
 * termsDocuments entry gives one document's type, language and URL.
 */
data class CheckHotelResponseModel(
    @SerializedName("termsAndConditionId")
    val termsAndConditionId: String,
    @SerializedName("hasPenaltyCheck")
    val hasPenaltyCheck: Boolean,
    @SerializedName("hasCountryRequired")
    val hasCountryRequired: Boolean,
    @SerializedName("hasTaxcodeRequired")
    val hasTaxcodeRequired: Boolean,
    @SerializedName("termsDocuments")
    val termsDocuments: List<TermsAndConditions>,
)
