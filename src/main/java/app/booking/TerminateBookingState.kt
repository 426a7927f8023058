/*
 * Screen state: the booking, which is null until set, and a loading flag.
 */
package app.booking

import com.telteto.cyclearound.domain.model.BookingModel

data class TerminateBookingState(
  val booking: BookingModel? = null,
  val isLoading: Boolean = false
)
