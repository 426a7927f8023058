/*
 * Draws the account card body: an account row, a chosen-language row whose subtitle is the
 * language string, and a conditions row, with dividers between them, unless the composer lets the
 * group be skipped. The rows take their changed slices from different bit positions of the stored
 * flags.
 */
package com.telteto.cyclearound.screen.profile.detail

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.athom.ListDivider

internal class UserAccountSectionCardContent(
    private val changed: Int,
    private val language: String,
    private val onAccount: () -> Unit,
    private val onLanguage: () -> Unit,
    private val onConditions: () -> Unit,
) : Function2<Composer?, Int?, Unit> {
    override operator fun invoke(p1: Composer?, p2: Int?) {
        // The rows are skipped only when p2 and 0xB equals 2 and p1.skipping is true.
        if ((p2!! and 0xB) == 2 && p1!!.skipping) {
            p1.skipToGroupEnd()
        } else {
            Column {
                // Takes bits 4–6 of changed into bits 10–12.
                CardSectionItem(
                    icon = R.drawable.ic_profile,
                    title = stringResource(R.string.your_account, p1),
                    subtitle = null,
                    onTap = onAccount,
                    composer = p1,
                    changed = (changed shl 6) and 0x1C00,
                    changedNext = 0x4,
                )
                ListDivider(p1, 0)
                // The only row with a subtitle gets two slices, bits 1–3 into 7–9 and bits 7–9
                // into 10–12: for changed = 0x82, (0x82 shl 6) and 0x380 = 0x80 and (0x82 shl 3)
                // and 0x1C00 = 0x400, which gives 0x480.
                CardSectionItem(
                    icon = R.drawable.ic_translate,
                    title = stringResource(R.string.chosen_language, p1),
                    subtitle = language,
                    onTap = onLanguage,
                    composer = p1,
                    changed = ((changed shl 6) and 0x380) or ((changed shl 3) and 0x1C00),
                    changedNext = 0,
                )
                ListDivider(p1, 0)
                // Bits 10–12 of changed pass through in place.
                CardSectionItem(
                    icon = R.drawable.ic_clipboard,
                    title = stringResource(R.string.conditions_and_privacy, p1),
                    subtitle = null,
                    onTap = onConditions,
                    composer = p1,
                    changed = changed and 0x1C00,
                    changedNext = 0x4,
                )
            }
        }
    }
}
