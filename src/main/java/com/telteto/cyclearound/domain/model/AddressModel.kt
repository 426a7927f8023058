/*
 * Holds a postal address as five plain strings, with an empty companion that extension functions
 * can attach to.
 */
package com.telteto.cyclearound.domain.model

data class AddressModel(
    val city: String,
    val country: String,
    val countryCode: String,
    val postalCode: String,
    val streetAddress: String,
) {
    companion object
}
