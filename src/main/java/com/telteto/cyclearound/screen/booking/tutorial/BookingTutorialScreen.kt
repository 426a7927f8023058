/*
 * Compose entry for the booking tutorial that passes the manual click callback straight to
 * StartBookingTutorialContent.
 */
package com.telteto.cyclearound.screen.booking.tutorial

import androidx.compose.runtime.Composable
import com.telteto.cyclearound.compose.organism.StartBookingTutorialContent

@Composable
fun BookingTutorialScreen(onBikeManualClick: () -> Unit) {
    StartBookingTutorialContent(onBikeManualClick = onBikeManualClick)
}
