/*
 * A String-and-Bundle callback that ignores both arguments and completes the stored mopId through
 * the fragment's view-model.
 */
package com.telteto.cyclearound.screen.payment.choicepaymentmethod

import android.os.Bundle

class ChoicePaymentMethodFragmentAddMop1(
    private val fragment: ChoicePaymentMethodFragment,
    private val mopId: String
) : Function2<String, Bundle, Unit> {
    override fun invoke(p1: String, p2: Bundle) {
        fragment.viewModel.completeMop(txId = mopId)
    }
}
