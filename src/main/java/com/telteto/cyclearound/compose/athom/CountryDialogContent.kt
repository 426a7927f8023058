/*
 * Hosts the country dialog inside a scaffold. It forwards the context, search state, image
 * modifier, country list and selection callback unchanged into a CountryDialogScaffoldContent.
 * That content is wrapped by ComposableLambdas.lambda under key 297920030 and passed to
 * ScaffoldKt.a in its content slot, with every other argument left at null, zero or false.
 */
package com.telteto.cyclearound.compose.athom

import android.content.Context
import androidx.compose.material.ScaffoldKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import compose.ComposableLambdas
import app.profile.country.CountryData

internal class CountryDialogContent(
    val context: Context,
    val searchQuery: MutableState<String>,
    val imageModifier: Modifier,
    val countries: List<CountryData>,
    val onCountrySelected: (CountryData) -> Unit
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // The mask 0xb keeps bits 0, 1 and 3. The short path (composer.y() only) runs just when
        // bit 1 alone is set and composer.s() returns true. Example: changed = 2 gives 2, which
        // may take the short path; changed = 0 gives 0, so the scaffold is always emitted.
        if (changed and 0xb == 2 && composer.s()) {
            composer.y()
        } else {
            ComposerKt.a
            ScaffoldKt.a(
                null, null, null, null, null, null, 0, false, null, false, null, 0.0f, 0L, 0L, 0L, 0L, 0L,
                ComposableLambdas.lambda(
                    composer,
                    297920030,
                    CountryDialogScaffoldContent(
                        context,
                        searchQuery,
                        imageModifier,
                        countries,
                        onCountrySelected
                    )
                ),
                composer,
                0,
                12582912,
                131071
            )
        }
    }
}
