/*
 * Lays out the search field's decoration as one row: the optional leading icon, then a weighted
 * box, then the optional trailing icon. The box holds the placeholder, shown only for an empty
 * value, followed by the caller's innerTextField. The captured changed bitfield is sliced per
 * child: bits 4–6 go to the leading icon, bits 7–9 to the trailing icon, and bits 19–21 to the
 * placeholder text. The flags argument governs only innerTextField. The box node reuses the row's
 * constructor and setters and reads the same density, layout direction and view configuration
 * locals.
 */
package com.telteto.cyclearound.compose.athom

import androidx.activity.f_2
import androidx.activity.q_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.material.TextKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.text.TextStyle
import compose.ComposeUtils
import compose.LayoutNodes
import compose.NodeUtils
import compose.RowWeights

/**
 * Decoration box of the search field: leading icon, the inner text field with
 * its placeholder, and trailing icon laid out in a row.
 */
internal class SearchTextFieldDecoration(
    val modifier: Modifier,
    val changed: Int,
    val leadingIcon: ((Composer, Int) -> Unit)?,
    val trailingIcon: ((Composer, Int) -> Unit)?,
    val value: String,
    val placeholder: String,
    val textColor: Long,
    val placeholderColor: Long
) : ((Composer, Int) -> Unit, Composer, Int) -> Unit {

    override fun invoke(
        innerTextField: (Composer, Int) -> Unit,
        composer: Composer,
        flags: Int
    ) {
        // Bits 1 to 3 of flags describe innerTextField. When they are zero, they are filled with 4
        // if composer.l(innerTextField) is true, else 2.
        val dirty = if (flags and 0xe == 0) {
            flags or if (composer.l(innerTextField)) 4 else 2
        } else {
            flags
        }
        // The mask 0x5b keeps bits 0, 1, 3, 4 and 6, and 18 means exactly bits 1 and 4. Example:
        // dirty = 4 gives 0, so the row is emitted.
        if (dirty and 0x5b == 18 && composer.s()) {
            composer.y()
        } else {
            ComposerKt.a
            val verticalAlignment = Alignment.Companion.j
            // Keeps the modifier bits of the captured changed value and sets bits 7 and 8 (0x180).
            // Example: changed = 0 gives 384.
            val rowChanged = changed and 0xe or 0x180
            composer.e(693286680)
            val measurePolicy = RowKt.a(Arrangement.a, verticalAlignment, composer)
            composer.e(-1323940314)
            val localDensity = CompositionLocalsKt.e_3
            val density = composer.K(localDensity)
            val localLayoutDirection = CompositionLocalsKt.k
            val layoutDirection = composer.K(localLayoutDirection)
            val localViewConfiguration = CompositionLocalsKt.p
            val viewConfiguration = composer.K(localViewConfiguration)
            val constructor = ComposeUiNode.Companion.b
            val materializer = androidx.compose.ui.layout.b_2.a(modifier)
            // The bits kept by 0x70 land in bits 13–15 after the shift by 9, outside 0x1c00. So
            // this is 6 for any changed, and the first argument to q_2.o below is 6 shr 3 and 0x70
            // = 0.
            val materializerChanged = (rowChanged shl 3 and 0x70) shl 9 and 0x1c00 or 6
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
            val setMeasurePolicy = ComposeUiNode.Companion.e_3
            NodeUtils.set(composer, measurePolicy, setMeasurePolicy)
            val setDensity = ComposeUiNode.Companion.d
            NodeUtils.set(composer, density, setDensity)
            val setLayoutDirection = ComposeUiNode.Companion.f
            NodeUtils.set(composer, layoutDirection, setLayoutDirection)
            val setViewConfiguration = ComposeUiNode.Companion.g
            q_2.o(
                materializerChanged shr 3 and 0x70,
                materializer,
                f_2.i(composer, viewConfiguration, setViewConfiguration, composer),
                composer,
                2058660585
            )
            val rowScope = RowScopeInstance.a
            // rowChanged shr 6 moves bits 7 and 8 to bits 1 and 2, which 0x70 drops, so
            // rowScopeChanged is 6. Then 6 and 0xe is non-zero, so composer.J(rowScope) is skipped
            // and rowScopeDirty stays 6. Finally 6 and 0x5b = 2, not 18, so the children below are
            // emitted.
            val rowScopeChanged = rowChanged shr 6 and 0x70 or 6
            val rowScopeDirty = if (rowScopeChanged and 0xe == 0) {
                rowScopeChanged or if (composer.J(rowScope)) 4 else 2
            } else {
                rowScopeChanged
            }
            if (rowScopeDirty and 0x5b == 18 && composer.s()) {
                composer.y()
            } else {
                composer.e(1711560047)
                if (leadingIcon != null) {
                    // The leading icon receives bits 4 to 6 of changed, moved down to bits 1 to 3.
                    // Example: changed = 48 gives 48 shr 3 = 6, and 6 and 0xe = 6.
                    leadingIcon.invoke(composer, changed shr 3 and 0xe)
                }
                composer.G()
                // Box holding the placeholder and the inner text field, filling the remaining width
                val boxModifier = RowWeights.weight(Modifier.Companion.u, 1.0f)
                composer.e(733328855)
                // The box measure policy comes from BoxKt.c with Alignment.Companion.a and false.
                val boxPolicy = BoxKt.c(Alignment.Companion.a, false, composer)
                composer.e(-1323940314)
                val boxDensity = composer.K(localDensity)
                val boxLayoutDirection = composer.K(localLayoutDirection)
                val boxViewConfiguration = composer.K(localViewConfiguration)
                val boxMaterializer = androidx.compose.ui.layout.b_2.a(boxModifier)
                if (composer.v() !is Applier<*>) {
                    ComposeUtils.invalidApplier()
                }
                composer.r()
                if (composer.m()) {
                    composer.t(constructor)
                } else {
                    composer.A()
                }
                // The box node is set up through q_2.l with the box's policy, density, layout
                // direction and view configuration. Each is paired with the same ComposeUiNode
                // setters stored from the row, and the node is built with the row's constructor.
                LayoutNodes.materialize(
                    0,
                    boxMaterializer,
                    q_2.l(
                        composer, composer, boxPolicy, setMeasurePolicy, composer, boxDensity, setDensity,
                        composer, boxLayoutDirection, setLayoutDirection, composer, boxViewConfiguration,
                        setViewConfiguration, composer
                    ),
                    composer,
                    2058660585,
                    -46523274
                )
                // The placeholder is emitted only while value is empty. It comes before
                // innerTextField in the same box, so both share the weighted area.
                if (value.length == 0) {
                    // The style is the current TextKt.a local copied through TextStyle.a with
                    // placeholderColor. Its flags take bits 19 to 21 of changed, moved down to
                    // bits 1 to 3.
                    TextKt.b(
                        placeholder,
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        TextStyle.a(
                            composer.K(TextKt.a),
                            placeholderColor,
                            0L, null, null, 0L, null, null, 0L, null, 4194302
                        ),
                        composer,
                        changed shr 18 and 0xe,
                        0,
                        65534
                    )
                }
                composer.G()
                // innerTextField receives its own bits 1 to 3 from dirty, as computed from flags
                // at the top.
                innerTextField.invoke(composer, dirty and 0xe)
                composer.G()
                composer.H()
                composer.G()
                composer.G()
                if (trailingIcon != null) {
                    // The trailing icon is emitted after the weighted box, so it sits at the row's
                    // end. It receives bits 7 to 9 of changed, moved down to bits 1 to 3.
                    trailingIcon.invoke(composer, changed shr 6 and 0xe)
                }
            }
            // f_2.m(composer) ends the row opened above, and it runs on every pass through the
            // outer else branch.
            f_2.m(composer)
        }
    }
}
