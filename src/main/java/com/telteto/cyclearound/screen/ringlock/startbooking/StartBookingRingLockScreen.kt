/*
 * Maps the ring-lock start-booking callbacks onto StartBookingTutorialContent. The close callback
 * drives that content's report-problem action, and continue and close default to doing nothing.
 */
package com.telteto.cyclearound.screen.ringlock.startbooking

import androidx.compose.runtime.Composable
import com.telteto.cyclearound.compose.organism.StartBookingTutorialContent

@Composable
fun StartBookingRingLockScreen(
    isLoading: Boolean,
    onContinueClick: () -> Unit = {},
    onCloseClick: () -> Unit = {},
    onBikeManualClick: () -> Unit,
) {
    StartBookingTutorialContent(
        isLoading = isLoading,
        onStartClick = onContinueClick,
        onBikeManualClick = onBikeManualClick,
        onReportProblemClick = onCloseClick
    )
}
