/*
 * Holds a billing address as six strings, one more than AddressModel because it adds a state code.
 */
package com.telteto.cyclearound.domain.model

data class BillingAddressModel(
    val billingCity: String,
    val billingCountry :String,
    val billingCountryCode :String,
    val billingPostalCode: String,
    val billingStreetAddress :String,
    val billingStateCode: String,
) {
    companion object
}
