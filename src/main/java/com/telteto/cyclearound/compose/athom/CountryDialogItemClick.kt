/*
 * Binds one country to onClick so that a no-argument click handler can report it.
 */
package com.telteto.cyclearound.compose.athom

import app.profile.country.CountryData

data class CountryDialogItemClick(val onClick: (country: CountryData) -> Unit, val country: CountryData) : Function0<Unit> {
    override fun invoke() {
        onClick.invoke(country)
    }
}
