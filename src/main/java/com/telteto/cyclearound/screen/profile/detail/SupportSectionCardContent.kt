/*
 * Draws the support card body: a column of three tappable rows for calling, writing and the
 * tutorial, with dividers between them, unless the composer lets the whole group be skipped. Each
 * row takes a different three-bit slice of the stored changed flags, moved into bits 10–12.
 */
package com.telteto.cyclearound.screen.profile.detail

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.athom.ListDivider

internal class SupportSectionCardContent(
    private val changed: Int,
    private val onCall: () -> Unit,
    private val onWriteToUs: () -> Unit,
    private val onTutorial: () -> Unit,
) : Function2<Composer?, Int?, Unit> {
    override operator fun invoke(p1: Composer?, p2: Int?) {
        // The group is skipped only when p2 masked with 0xB equals exactly 2 and p1.skipping is
        // true; p2 is asserted non-null here, but p1 only when the first test passes.
        if ((p2!! and 0xB) == 2 && p1!!.skipping) {
            p1.skipToGroupEnd()
        } else {
            Column {
                // Bits 1–3 of changed land in bits 10–12: for changed = 0x7, 0x7 shl 9 gives
                // 0xE00, and masking with 0x1C00 gives 0xC00 because bit 9 falls outside the mask.
                CardSectionItem(
                    icon = R.drawable.ic_assistance_call,
                    title = stringResource(R.string.call_us, p1),
                    subtitle = stringResource(R.string.call_us_number, p1),
                    onTap = onCall,
                    composer = p1,
                    changed = (changed shl 9) and 0x1C00,
                    changedNext = 0,
                )
                ListDivider(p1, 0)
                // Bits 4–6 of changed move to bits 10–12; the rows without a subtitle pass
                // changedNext 0x4 instead of 0.
                CardSectionItem(
                    icon = R.drawable.ic_sms,
                    title = stringResource(R.string.write_to_us, p1),
                    subtitle = null,
                    onTap = onWriteToUs,
                    composer = p1,
                    changed = (changed shl 6) and 0x1C00,
                    changedNext = 0x4,
                )
                ListDivider(p1, 0)
                // Bits 7–9 of changed move to bits 10–12.
                CardSectionItem(
                    icon = R.drawable.ic_glass,
                    title = stringResource(R.string.tutorial, p1),
                    subtitle = null,
                    onTap = onTutorial,
                    composer = p1,
                    changed = (changed shl 3) and 0x1C00,
                    changedNext = 0x4,
                )
            }
        }
    }
}
