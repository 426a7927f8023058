/*
 * Gives a lazy list the key of the item at an index by applying keySelector to it; an index
 * outside the list throws.
 */
package com.telteto.cyclearound.compose.athom

import app.profile.country.CountryData

data class CountryDialogItemAt(val items: List<CountryData>, val keySelector: (CountryData) -> Any?) : Function1<Int, Any?> {
    override fun invoke(it: Int) = keySelector(items[it])

}
