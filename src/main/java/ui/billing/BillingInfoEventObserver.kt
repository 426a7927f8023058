/*
 * Observes billing-info events and drives the fragment's navigation controller: it goes back on a
 * show event, goes to payment choice after saving, and does nothing on error.
 */
package ui.billing

import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.fragment.app.Fragment
import app.navigation.navigateBack
import app.navigation.navigateTo

class BillingInfoEventObserver(val fragment: Fragment) : Observer<BillingInfoEvent> {
    override fun onChanged(event: BillingInfoEvent) {
        when (event) {
            ShowBillingInfoEvent -> fragment.findNavController().navigateBack()
            // Passes true, so the destination gets fromBooking set.
            BillingInfoSavedEvent -> fragment.findNavController().navigateTo(ToChoicePaymentMethod(true))
            BillingInfoErrorEvent -> {}
        }
    }
}
