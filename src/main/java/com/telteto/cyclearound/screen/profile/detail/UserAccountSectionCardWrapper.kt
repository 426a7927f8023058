/*
 * Keeps the language text and the three account callbacks, and on invoke draws
 * UserAccountSectionCard with the given composer and with bit 0 of changed set; a value that is
 * already odd, such as 0x5, stays 0x5.
 */
package com.telteto.cyclearound.screen.profile.detail

import androidx.compose.runtime.Composer

internal class UserAccountSectionCardWrapper(
    private val changed: Int,
    private val language: String,
    private val onAccount: () -> Unit,
    private val onLanguage: () -> Unit,
    private val onConditions: () -> Unit,
) : Function2<Composer?, Int?, Unit> {
    override operator fun invoke(p1: Composer?, p2: Int?) {
        UserAccountSectionCard(
            language = language,
            onAccount = onAccount,
            onLanguage = onLanguage,
            onConditions = onConditions,
            composer = p1,
            changed = changed or 0x1,
        )
    }
}
