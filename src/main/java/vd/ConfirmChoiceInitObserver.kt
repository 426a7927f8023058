/*
 * Observer that ignores each BillingInfoEvent's content and only calls refresh on the fragment's
 * addBillingInfoViewModel.
 */
package vd

import androidx.lifecycle.Observer
import com.telteto.cyclearound.screen.booking.confirmchoice.ConfirmChoiceBookingFragment
import ui.billing.BillingInfoEvent

class ConfirmChoiceInitObserver(
    private val fragment: ConfirmChoiceBookingFragment,
) : Observer<BillingInfoEvent> {
    override fun onChanged(state: BillingInfoEvent) {
        fragment.addBillingInfoViewModel.refresh()
    }
}
