/*
 * Turns each payment-choice event into an action on the given fragment: starting the
 * add-payment-method web flow, leaving the screen once a method is added, or opening a document
 * URL. Every action goes through that fragment's navigation controller, its fragment-result API or
 * its openUrl extension.
 */
package com.telteto.cyclearound.screen.payment.choicepaymentmethod

import androidx.fragment.app.clearFragmentResultListener
import androidx.fragment.app.setFragmentResultListener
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

class ChoicePaymentMethodEventObserver(
    private val fragment: ChoicePaymentMethodFragment
) : Observer<ChoicePaymentEvent> {

    override fun onChanged(event: ChoicePaymentEvent) {
        when (event) {
            is MopInitEvent -> {
                with (fragment.findNavController()) {
                    navigate(ToAddMop(event.mopRedirectUrl))
                    // Drops any listener left from an earlier init, so a result under this key
                    // reaches only the listener built for the current event.
                    fragment.clearFragmentResultListener("WebViewFragment.URL_RESULT")
                    // Registered after navigating; the listener gets the fragment and this event's
                    // txId, tying the web view's result to the transaction just started.
                    fragment.setFragmentResultListener(
                        requestKey = "WebViewFragment.URL_RESULT",
                        listener = ChoicePaymentMethodFragmentAddMop1(fragment = fragment, mopId = event.txId)
                    )
                }
            }
            is MopAddedEvent -> {
                // fromBooking comes from the view model's state; when true the flow goes on to
                // booking confirmation instead of popping back.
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
