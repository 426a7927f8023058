/*
 * Writes each new search text into the shared MutableState, so every reader of it recomposes.
 */
package com.telteto.cyclearound.compose.athom

import androidx.compose.runtime.MutableState

data class CountryDialogSearchChange(val searchQuery: MutableState<String>) : Function1<String, Unit> {
    override fun invoke(s: String) {
        searchQuery.value = s
    }
}
