/*
 * Turns each booking content state it observes into a navigation step or a toast on the given
 * fragment, comparing the value against each state object in turn. ErrorState and Unavailable
 * match no branch, so they leave the screen unchanged.
 */
package booking.content.base

import androidx.lifecycle.Observer

import com.telteto.cyclearound.R
import com.telteto.cyclearound.screen.booking.content.BookingContentFragment

import androidx.navigation.fragment.findNavController
import com.telteto.cyclearound.utils.extension.showToast
import app.navigation.goToHome

class BookingContentObserver(val fragment: BookingContentFragment) : Observer<BookingContentState> {
    override fun onChanged(value: BookingContentState) {
        if (value == NotFound) {
            fragment.findNavController().popBackStack()
            fragment.showToast(R.string.booking_not_founded)
        } else if (value == Completed) {
            // The main graph is set before goToHome so that the home navigation runs against that
            // graph rather than the current one.
            fragment.findNavController().setGraph(R.navigation.main_nav_graph)
            goToHome(fragment.findNavController())
        } else if (value == GenericError) {
            fragment.showToast(R.string.error)
        } else if (value == RecapStep) {
            fragment.findNavController().navigate(R.id.to_recapBookingFragment)
        } else if (value == ConfirmChoice) {
            fragment.findNavController().navigate(R.id.to_confirmChoiceBookingFragment)
        }
    }
}
