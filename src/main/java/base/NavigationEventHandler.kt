package base

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import booking.content.base.BookingContentState
import booking.content.base.ConfirmChoice
import booking.content.base.Unavailable
import com.telteto.cyclearound.R

/**
 * Moves the recap step on: to the billing information, whose save leads to the payment method
 * (Unavailable: the corner asks for one, four steps), or to the confirm choice; other states are
 * left to the screen.
 */
class NavigationEventHandler(private val fragment: Fragment) : Observer<BookingContentState> {
    override fun onChanged(value: BookingContentState) {
        when (value) {
            Unavailable -> fragment.findNavController()
                .navigate(R.id.bookingAddBillingInfoFragment, bundleOf("showStepper" to true))
            ConfirmChoice -> fragment.findNavController().navigate(R.id.to_confirmChoiceBookingFragment)
            else -> Unit
        }
    }
}
