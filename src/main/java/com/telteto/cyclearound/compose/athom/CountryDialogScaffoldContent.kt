/*
 * Builds the scaffold body as a column: a search field bound to searchQuery, a spacer, then the
 * lazy country list. The shared MutableState is read for the field's displayed text. A remembered
 * SearchQueryUpdater built from that same state is the field's change callback.
 * CountryLazyColumnContent receives the same state object and reads its value to filter. So typing
 * in the field and filtering the list both go through one state. Context, imageModifier, countries
 * and onCountrySelected only pass through to the list.
 */
package com.telteto.cyclearound.compose.athom

import android.content.Context
import androidx.activity.f_2
import androidx.activity.q_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyDslKt
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ColorsKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.CompositionLocalsKt
import compose.ComposeUtils
import compose.CornerShapes
import compose.NodeUtils
import compose.PercentCorner
import compose.TextUnits
import app.profile.country.CountryData

internal class CountryDialogScaffoldContent(
    val context: Context,
    val searchQuery: MutableState<String>,
    val imageModifier: Modifier,
    val countries: List<CountryData>,
    val onCountrySelected: (CountryData) -> Unit
) : (PaddingValues, Composer, Int) -> Unit {
    override fun invoke(
        scaffold: PaddingValues,
        composer: Composer,
        changed: Int
    ) {
        // Bits 1 to 3 (mask 0xe) hold the change state of the scaffold padding argument. When the
        // caller left them zero, they are filled here: 4 if composer.J(scaffold) is true, else 2.
        // Example: changed = 0 with J true gives dirty = 4.
        val dirty = if (changed and 0xe == 0) {
            changed or if (composer.J(scaffold)) 4 else 2
        } else {
            changed
        }
        // The mask 0x5b keeps bits 0, 1, 3, 4 and 6, and 18 means exactly bits 1 and 4. Example:
        // dirty = 2 gives 2, not 18, so the full column is emitted. dirty = 4 likewise never
        // matches.
        if (dirty and 0x5b == 18 && composer.s()) {
            composer.y()
        } else {
            ComposerKt.a
            scaffold.a()
            val modifier = Modifier.Companion.u
            val columnModifier = SizeKt.f(modifier)
            composer.e(-483455358)
            // The column uses a measure policy from ColumnKt.a. Its node receives the modifier
            // from SizeKt.f, through the materializer built on the next lines.
            val measurePolicy = ColumnKt.a(Arrangement.c, Alignment.Companion.l, composer)
            composer.e(-1323940314)
            val density = composer.K(CompositionLocalsKt.e_3)
            val layoutDirection = composer.K(CompositionLocalsKt.k)
            val viewConfiguration = composer.K(CompositionLocalsKt.p)
            val constructor = ComposeUiNode.Companion.b
            val materializer = androidx.compose.ui.layout.b_2.a(columnModifier)
            // When composer.v() is not an Applier, ComposeUtils.invalidApplier() is called before
            // any node is created.
            if (composer.v() !is Applier<*>) {
                ComposeUtils.invalidApplier()
            }
            composer.r()
            // composer.m() selects between composer.t with the ComposeUiNode constructor and
            // composer.A(). The three NodeUtils.set calls after composer.u() then pass the measure
            // policy, density and layout direction, each with its matching ComposeUiNode setter.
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
            val state = PickerComponentsKt.searchState
            val query = searchQuery
            val value = query.value
            // The text colour is read once per run from the ColorsKt.a local via composer.K and
            // .b(). It is then passed unchanged to the field.
            val textColor = composer.K(ColorsKt.a).b()
            val fontSize = TextUnits.sp(16)
            CornerShapes.circleShape
            val corner = PercentCorner(50)
            // The same PercentCorner(50) is used for all four corners of the RoundedCornerShape
            // that clips the field. SizeKt.h then receives 40f.
            val fieldModifier = SizeKt.h(
                NodeUtils.clip(modifier, RoundedCornerShape(corner, corner, corner, corner)),
                40f
            )
            val leadingIcon = `ComposableSingletons$PickerComponentsKt`.leadingIcon
            // Remembered callback that writes the typed text into the search state
            composer.e(1157296644)
            // The cached callback from composer.f() is reused across runs. A new
            // SearchQueryUpdater is built and handed to composer.B only when composer.J(query)
            // reports a change, or when the cached value is Composer.Companion.a. Example: on the
            // very first run, the cached value is Composer.Companion.a, so an updater is created.
            val queryChanged = composer.J(query)
            var onValueChange = composer.f()
            if (queryChanged || onValueChange === Composer.Companion.a) {
                onValueChange = SearchQueryUpdater(query)
                composer.B(onValueChange)
            }
            composer.G()
            // Argument order follows SearchTextField: clipped modifier, leading icon, null,
            // current query text, colour, updater, null, 16 sp, then the composer and flags. The
            // updater is cast to (String) -> Unit for the call.
            PickerComponentsKt.SearchTextField(
                fieldModifier,
                leadingIcon,
                null,
                value,
                textColor,
                onValueChange as (String) -> Unit,
                null,
                fontSize,
                composer,
                12582960,
                68
            )
            // A spacer from SizeKt.h(modifier, 10f) separates the field from the list.
            ComposeUtils.spacer(SizeKt.h(modifier, 10f), composer, 6)
            // Only the last content argument is supplied; the others stay null or false. The list
            // content receives the state object itself (query), not the String read at the top.
            // This lets it read the value at the moment it fills the list.
            LazyDslKt.a(
                null,
                null,
                null,
                false,
                null,
                null,
                null,
                false,
                CountryLazyColumnContent(
                    context,
                    query,
                    imageModifier,
                    countries,
                    onCountrySelected
                ), composer, 0, 255
            )
            // f_2.m(composer) closes the column path, and it runs on every pass through this else
            // branch.
            f_2.m(composer)
        }
    }
}
