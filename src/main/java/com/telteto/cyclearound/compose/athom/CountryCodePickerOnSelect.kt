/*
 * Adapts onSelect into a one-argument country callback that passes the picked country, the stored
 * countryCode and flagChanged()'s current result.
 */
package com.telteto.cyclearound.compose.athom

import app.profile.country.CountryData

data class CountryCodePickerOnSelect(val onSelect: (country: CountryData, code: String, clean: Boolean) -> Unit, val countryCode: String) : Function1<CountryData, Unit> {
    override fun invoke(countryData: CountryData) {
        onSelect.invoke(countryData, countryCode, flagChanged())
    }
}
