/*
 * Stores the three support callbacks and the flags so that SupportSectionCard can be drawn on
 * invoke, with bit 0 of changed forced on, so 0x6 becomes 0x7.
 */
package com.telteto.cyclearound.screen.profile.detail

import androidx.compose.runtime.Composer

internal class SupportSectionCardWrapper(
    private val changed: Int,
    private val onCall: () -> Unit,
    private val onWriteToUs: () -> Unit,
    private val onTutorial: () -> Unit,
) : Function2<Composer?, Int?, Unit> {
    override operator fun invoke(p1: Composer?, p2: Int?) {
        SupportSectionCard(
            onCall = onCall,
            onWriteToUs = onWriteToUs,
            onTutorial = onTutorial,
            composer = p1,
            changed = changed or 0x1,
        )
    }
}
