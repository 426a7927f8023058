/*
 * A fragment-result listener that ignores the key and bundle it receives and asks the fragment's
 * payment view model to complete the stored mop id.
 */
package com.telteto.cyclearound.screen.booking.confirmchoice

import android.os.Bundle

internal class AddMopCallback(
    private val fragment: ConfirmChoiceBookingFragment,
    private val mopId: String
) : (String, Bundle) -> Unit {
    override fun invoke(requestKey: String, bundle: Bundle) {
        fragment.choicePaymentMethodViewModel.completeMop(mopId)
    }
}
