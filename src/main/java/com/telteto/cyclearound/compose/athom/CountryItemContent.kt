/*
 * Draws one country row for a given index of the list it was built with. It first folds the row's
 * change flags from the item scope and index, then picks the country at that index. The row is
 * made clickable, and a click hands that country to onCountrySelected through a
 * CountryClickListener. The row then holds a flag image from the caller's imageModifier, followed
 * by the country name. The name resource is found from the country code lowercased with
 * Locale.ROOT, the same lookup the list filter uses.
 */
package com.telteto.cyclearound.compose.athom

import androidx.activity.f_2
import androidx.activity.q_2
import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.TextKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.CompositionLocalsKt
import com.telteto.cyclearound.R
import compose.ArrayUtils
import compose.ComposeUtils
import compose.Flags
import compose.FontListFamily
import compose.Fonts
import compose.NodeUtils
import compose.Painters
import compose.TextUnits
import app.profile.country.CountryData
import java.util.Locale

/**
 * Renders a single country row within a LazyColumn
 */
class CountryItemContent(
    val countries: List<CountryData>,
    val onCountrySelected: (CountryData) -> Unit,
    val imageModifier: Modifier
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(
        items: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        // Bits 1 to 3 describe the item scope and bits 4 to 6 (0x70) describe the index. An empty
        // slot is filled with 4 or 2 from composer.J(items), or with 32 or 16 from
        // composer.i(index). Example: changed = 0, J false and i true give dirty = 2 or 32 = 34.
        // Masked with 0x2db this is 2, not 146, so the row is emitted.
        var dirty: Int = changed
        if (changed and 0xe == 0) {
            dirty = (if (composer.J(items)) 4 else 2) or changed
        }
        if (changed and 0x70 == 0) {
            dirty = dirty or if (composer.i(index)) 32 else 16
        }
        // Skip recomposition when nothing the row depends on has changed
        if (dirty and 0x2db == 146 && composer.s()) {
            composer.y()
        } else {
            ComposerKt.a
            // The index must be valid for countries. CountryLazyColumnContent passes the same
            // filtered list here and its size as the item count, so indices line up.
            val country = countries[index]
            // itemDirty keeps only the item-scope bits, so its 0x70 slot is zero and
            // composer.J(country) always runs. Note the reversed choice: 16 when J is false, 32
            // when true.
            val itemDirty = dirty and 0xe
            val countryDirty = if (itemDirty and 0x70 == 0) {
                itemDirty or if (!composer.J(country)) 16 else 32
            } else {
                itemDirty
            }
            // The mask 0x2d1 keeps bits 0, 4, 6, 7 and 9, and 144 means bits 4 and 7. Example:
            // itemDirty = 2 with J(country) true gives 34. Then 34 and 0x2d1 = 0, so the row is
            // built.
            if (countryDirty and 0x2d1 == 144 && composer.s()) {
                composer.y()
            } else {
                val modifier = Modifier.Companion.u
                val spacing = 18f
                // The padding of 18f goes through ComposeUtils.padding, then SizeKt.g, then
                // ClickableKt.d with flag 7. The listener captures this row's country, so a click
                // reports the entry at this index of the filtered list, not of the full list.
                val rowModifier = ClickableKt.d(
                    SizeKt.g(ComposeUtils.padding(modifier, spacing)),
                    false,
                    CountryClickListener(onCountrySelected, country),
                    7
                )
                val arrangement = Arrangement.a
                val verticalAlignment = Alignment.Companion.j
                composer.e(693286680)
                // The row's measure policy comes from RowKt.a with Arrangement.a and
                // Alignment.Companion.j. The node setup that follows is the same sequence as in
                // the scaffold column.
                val measurePolicy = RowKt.a(arrangement, verticalAlignment, composer)
                composer.e(-1323940314)
                val density = composer.K(CompositionLocalsKt.e_3)
                val layoutDirection = composer.K(CompositionLocalsKt.k)
                val viewConfiguration = composer.K(CompositionLocalsKt.p)
                val constructor = ComposeUiNode.Companion.b
                val materializer = androidx.compose.ui.layout.b_2.a(rowModifier)
                if (composer.v() !is Applier<*>) {
                    ComposeUtils.invalidApplier()
                }
                composer.r()
                if (composer.m()) {
                    composer.t(constructor)
                } else {
                    composer.A()
                }
                composer.u()
                NodeUtils.set(composer, measurePolicy, ComposeUiNode.Companion.e_3)
                NodeUtils.set(composer, density, ComposeUiNode.Companion.d)
                NodeUtils.set(composer, layoutDirection, ComposeUiNode.Companion.f)
                q_2.o(
                    0,
                    materializer,
                    f_2.i(composer, viewConfiguration, ComposeUiNode.Companion.g, composer),
                    composer,
                    2058660585
                )
                // Flag image
                val flagModifier = SizeKt.k(imageModifier, 30f)
                // The painter comes from Flags.flagResource, given the raw, non-lowercased
                // countryCode. Every row applies SizeKt.k(…, 30f) to the one imageModifier passed
                // in by the caller.
                ImageKt.a(
                    Painters.painterResource(Flags.flagResource(country.countryCode), composer),
                    null,
                    flagModifier,
                    null,
                    null,
                    0.0f,
                    null,
                    composer,
                    56,
                    120
                )
                // Localized country name
                val locale = Locale.ROOT
                // Lowercasing with Locale.ROOT keeps the resource key the same on every device
                // locale. Example: "TR" becomes "tr" even under a Turkish locale, where default
                // lowercasing would give a dotless ı.
                val lowerCode = country.countryCode.lowercase(locale)
                val name = ComposeUtils.stringResource(ComposeUtils.countryName(lowerCode), composer)
                val textModifier = ComposeUtils.horizontalPadding(modifier, spacing, 0.0f, 2)
                val fontSize = TextUnits.sp(14)
                // The name uses a single-font FontListFamily built from R.font.gotham_book, at 14
                // sp.
                val fonts = arrayOf(Fonts.font(R.font.gotham_book))
                TextKt.b(
                    name, textModifier, 0L, fontSize, null, null, FontListFamily(ArrayUtils.asList(fonts)), 0L, null,
                    null, 0L, 0, false, 0, 0, null,
                    null,
                    composer, 3120, 0, 130996
                )
                // f_2.m(composer) ends the row built above, after both the image and the text have
                // been emitted.
                f_2.m(composer)
            }
        }
    }
}
