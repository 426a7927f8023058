/*
 * Holds the user info values and callbacks and, when invoked, draws UserInfoSectionCard with them
 * and the given composer. Bit 0 of changed is set before it is passed on, so 0x2 becomes 0x3, and
 * bikeId and the text values may be null and are passed on unchanged.
 */
package com.telteto.cyclearound.screen.profile.detail

import androidx.compose.runtime.Composer

internal class UserInfoSectionCardWrapper(
    private val changed: Int,
    private val bikeId: Int?,
    private val cornerText: String?,
    private val paymentText: String?,
    private val onCorner: () -> Unit,
    private val onBike: () -> Unit,
    private val onPayment: () -> Unit,
    private val hasPayment: Boolean,
) : Function2<Composer?, Int?, Unit> {
    override operator fun invoke(p1: Composer?, p2: Int?) {
        UserInfoSectionCard(
            cornerText = cornerText,
            bikeId = bikeId,
            paymentText = paymentText,
            hasPayment = hasPayment,
            onCorner = onCorner,
            onBike = onBike,
            onPayment = onPayment,
            composer = p1,
            changed = changed or 0x1,
        )
    }
}
