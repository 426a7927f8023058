/*
 * Describes a user profile with identity, contact, legal documents, social links, settings and
 * optional billing address fields. An empty placeholder comes from createEmpty, and hasId tells
 * whether a model has a real identifier. Two checks read the billing fields differently.
 * formatBillingAddress needs only street, city and postal code. isBillingComplete also requires
 * the fiscal code, state code and country code.
 */
package com.telteto.cyclearound.domain.model

import java.time.LocalDate

data class UserModel(
    val id: String,
    val accountId: String,
    val firstName: String,
    val lastName: String,
    val birthdate: LocalDate,
    val countryCode: String,
    val fiscalCode: String,
    val phonePrefix: String,
    val mobilePhone: String,
    val email: String,
    val profilePhotoUrl: String,
    val languageLocaleKey: String,
    val profileComplete: Boolean,
    val legalDocs: List<UrlModel>,
    val customLegalDocs: List<CustomLegalDoc>,
    val socialLinks: List<UrlModel>,
    val userSettings: UserSettings,
    val billingStreet: String?,
    val billingPostalCode: String?,
    val billingCity: String?,
    val billingStateCode: String?,
    val billingCountryCode: String?
) {

    companion object {
        /**
         * Declared inside the companion, so callers must have the companion in scope. It is false
         * for the model returned by createEmpty.
         */
        inline val UserModel.hasId: Boolean
            get() = id.isNotEmpty()

        /**
         * All strings are empty and billing fields null, so hasId and isBillingComplete are false
         * and formatBillingAddress returns "". The birthdate is whatever today's date is at the
         * call.
         */
        fun createEmpty(): UserModel = UserModel(
            id = "",
            accountId = "",
            firstName = "",
            lastName = "",
            birthdate = LocalDate.now(),
            countryCode = "",
            fiscalCode = "",
            phonePrefix = "",
            mobilePhone = "",
            email = "",
            profilePhotoUrl = "",
            profileComplete = false,
            legalDocs = emptyList(),
            customLegalDocs = emptyList(),
            socialLinks = emptyList(),
            languageLocaleKey = "",
            userSettings = UserSettings(),
            billingStreet = null,
            billingPostalCode = null,
            billingCity = null,
            billingStateCode = null,
            billingCountryCode = null
        )
    }

    // Empty unless street, city and postal code are all present
    fun formatBillingAddress(): String {
        // With street S, city C and postal code P, this gives "S, C P".
        return if (!billingStreet.isNullOrEmpty() && !billingCity.isNullOrEmpty() && !billingPostalCode.isNullOrEmpty()) {
            "$billingStreet, $billingCity $billingPostalCode"
        } else {
            ""
        }
    }

    /**
     * A value made only of spaces still counts as present, because only null and empty are
     * rejected.
     */
    fun isBillingComplete() = fiscalCode.isNotEmpty() && !billingCity.isNullOrEmpty() && !billingStreet.isNullOrEmpty()
            && !billingCountryCode.isNullOrEmpty() && !billingStateCode.isNullOrEmpty() && !billingPostalCode.isNullOrEmpty()
}
