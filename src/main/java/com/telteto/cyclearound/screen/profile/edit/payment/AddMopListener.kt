/*
 * Callback that ignores its key and bundle and passes its stored mop to the fragment view model's
 * completeMop.
 */
package com.telteto.cyclearound.screen.profile.edit.payment

import android.os.Bundle

internal class AddMopListener(
    val fragment: EditPaymentMethodFragment,
    private val mop: String
) : (String, Bundle) -> Unit {
    override fun invoke(requestKey: String, bundle: Bundle) {
        fragment.viewModel.completeMop(mop)
    }
}
