/*
 * Fills a lazy list scope with country rows filtered by the current search text. An empty query
 * keeps the given list, order included. Otherwise each country's name is looked up through context
 * resources from its lowercased code, lowercased with Locale.ROOT, and checked against the
 * lowercased query with kotlin.text.b_2.e2. Countries are kept in their original order. The one
 * resulting list gives the item count, the key block and the row content, so row indices always
 * refer to the same list.
 */
package com.telteto.cyclearound.compose.athom

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import compose.ComposableLambdas
import compose.ComposeUtils
import app.profile.country.CountryData
import java.util.Locale

internal class CountryLazyColumnContent(
    val context: Context,
    val searchQuery: MutableState<String>,
    val imageModifier: Modifier,
    val countries: List<CountryData>,
    val onCountrySelected: (CountryData) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        val state = PickerComponentsKt.searchState
        // An empty query skips every resource lookup and reuses countries itself rather than a
        // copy.
        val isEmpty = searchQuery.value.length == 0
        var filteredCountries = countries
        if (!isEmpty) {
            // Keep the countries whose localized name matches the query
            val value = searchQuery.value
            val arrayList = ArrayList<CountryData>()
            for (country in countries) {
                // The name lookup matches the one CountryItemContent displays, so the filter tests
                // the same text the row shows.
                val string = context.resources.getString(ComposeUtils.countryName(country.countryCode.lowercase(Locale.ROOT)))
                val locale = Locale.ROOT
                val lowerCase = string.lowercase(locale)
                val lowerCase2 = value.lowercase(locale)
                // Both sides are lowercased with Locale.ROOT, so letter case in the query does not
                // change the result. Example: "GER" and "ger" keep the same countries.
                if (kotlin.text.b_2.e2(lowerCase, lowerCase2)) {
                    arrayList.add(country)
                }
            }
            filteredCountries = arrayList
        }
        // The item count, CountryItemsBlock (keyed through CountryKeySelector.INSTANCE) and
        // CountryItemContent all receive filteredCountries. CountryItemContent is wrapped by
        // ComposableLambdas.lambdaInstance under key -632812321.
        lazyColumn.a(
            filteredCountries.size,
            null,
            CountryItemsBlock(
                filteredCountries,
                CountryKeySelector.INSTANCE
            ),
            ComposableLambdas.lambdaInstance(
                -632812321,
                CountryItemContent(
                    filteredCountries,
                    onCountrySelected,
                    imageModifier
                ),
                true
            )
        )
    }
}
