package com.telteto.cyclearound.screen.booking.confirmchoice

import androidx.fragment.app.clearFragmentResultListener
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import vd.ToAddMopDestination
import app.navigation.navigateTo
import app.payment.ChoicePaymentEvent
import app.payment.MopAddedEvent
import app.payment.MopInitEvent
import app.payment.OpenDocumentUrl
import com.telteto.cyclearound.utils.extension.openUrl

/**
 * Observes the payment events of the confirm choice screen.
 */
class ConfirmChoiceEventObserver(private val fragment: ConfirmChoiceBookingFragment) : Observer<ChoicePaymentEvent> {

    override fun onChanged(value: ChoicePaymentEvent) {
        when (value) {
            is MopInitEvent -> {
                // open an adding MOP webView
                fragment.findNavController().navigateTo(
                    ToAddMopDestination(
                        value.mopRedirectUrl
                    )
                )
                // The web view is opened first, then this fragment is prepared for the result it
                // returns.
                fragment.clearFragmentResultListener("WebViewFragment.URL_RESULT")

                // Add listener to know when adding payment method has finished
                fragment.setFragmentResultListener("WebViewFragment.URL_RESULT", AddMopCallback(fragment, value.txId))
            }
            is MopAddedEvent -> {
                // whenever a MOP is added refresh mop selected
                fragment.choicePaymentMethodViewModel.refreshMop()
            }
            is OpenDocumentUrl -> {
                fragment.openUrl(value.url)
            }
        }
    }

}
