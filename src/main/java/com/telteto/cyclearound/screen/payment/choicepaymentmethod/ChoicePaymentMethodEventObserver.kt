package com.telteto.cyclearound.screen.payment.choicepaymentmethod

import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController

import app.payment.ChoicePaymentEvent
import app.payment.MopAddedEvent
import app.payment.MopInitEvent
import app.payment.OpenDocumentUrl
import app.payment.ToAddMop

import com.telteto.cyclearound.R
import com.telteto.cyclearound.utils.extension.openUrl

import app.navigation.navigateTo

import results.ResultFactory

class ChoicePaymentMethodEventObserver(
    private val fragment: ChoicePaymentMethodFragment
) : Observer<ChoicePaymentEvent> {

    override fun onChanged(event: ChoicePaymentEvent) {
        when (event) {
            is MopInitEvent -> {
                with (fragment.findNavController()) {
                    navigate(ToAddMop(event.mopRedirectUrl))
                    // Earlier result listeners are cleared so the web view result is handled only
                    // by the listener bound to this txId.
                    ResultFactory.clear(fragment = fragment)
                    ResultFactory.setResultListener(
                        fragment = fragment,
                        key = "WebViewFragment.URL_RESULT",
                        listener = addMopResultListener(fragment = fragment, txId = event.txId)
                    )
                }
            }
            is MopAddedEvent -> {
                // From a booking the flow continues to confirmation; otherwise it returns to the
                // previous screen.
                if (event.fromBooking) {
                    fragment.findNavController().navigateTo(R.id.to_confirmChoiceBookingFragment)
                } else {
                    fragment.findNavController().navigateUp()
                }
            }
            is OpenDocumentUrl -> {
                fragment.openUrl(event.url)
            }
        }
    }

}
