/*
 * Turns payment events sent to the edit-payment screen into actions on its fragment. A
 * payment-method init event starts the add-payment-method web flow and waits for its result. An
 * added event reloads the view model's data, and a document event opens a link.
 */
package com.telteto.cyclearound.screen.profile.edit.payment

import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.payment.ChoicePaymentEvent
import app.payment.MopAddedEvent
import app.payment.MopInitEvent
import app.payment.OpenDocumentUrl
import app.navigation.destinations.ToAddMopRoute
import app.navigation.navigateTo
import com.telteto.cyclearound.utils.extension.hideKeyboard
import com.telteto.cyclearound.utils.extension.openUrl

class EditPaymentEventObserver(
    val fragment: EditPaymentMethodFragment,
) : Observer<ChoicePaymentEvent> {
    override fun onChanged(event: ChoicePaymentEvent) {
        // Each branch acts only on the fragment passed in at construction; any other event type is
        // ignored.
        when (event) {
            is MopInitEvent -> {
                // The listener is set after navigating and receives this event's txId along with
                // the fragment.
                fragment.findNavController().navigateTo(
                    ToAddMopRoute(
                        urlToLoad = event.mopRedirectUrl
                    )
                )
                fragment.hideKeyboard()
                // Waits for the web view to report back its result URL
                fragment.setFragmentResultListener("WebViewFragment.URL_RESULT", AddMopListener(fragment, event.txId))
            }
            is MopAddedEvent -> {
                // Asks the view model to reload the payment method once one has been added.
                fragment.viewModel.refreshMop()
            }
            is OpenDocumentUrl -> {
                fragment.openUrl(event.url)
            }
        }
    }
}
