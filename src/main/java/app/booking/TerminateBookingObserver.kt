/*
 * Turns terminate-booking events into screen actions for its fragment. Success navigates to the
 * thank-you destination, and an Error passes its possibly null type to the fragment's errorHandler
 * with null as the second argument.
 */
package app.booking

import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.telteto.cyclearound.R
import com.telteto.cyclearound.screen.terminatebooking.TerminateBookingFragment

class TerminateBookingObserver(private val fragment: TerminateBookingFragment) :
  Observer<TerminateBookingEvent> {

  override fun onChanged(event: TerminateBookingEvent) {
    when (event) {
      // Kotlin objects match by equality, so this singleton needs no is-check.
      BookingTerminatedEvent -> fragment.findNavController().navigate(R.id.to_terminateThankYouPageFragment)
      is Error -> fragment.errorHandler.handleError(event.errorType, null)
    }
  }
}
