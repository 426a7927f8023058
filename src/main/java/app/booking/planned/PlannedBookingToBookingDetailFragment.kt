/*
 * Navigation action to the booking detail destination, whose arguments bundle carries the booking
 * id under the key bookingId.
 */
package app.booking.planned

import android.os.Bundle
import androidx.navigation.NavDirections
import com.telteto.cyclearound.R

data class PlannedBookingToBookingDetailFragment(
  val bookingId: Int,
) : NavDirections {
  override val actionId: Int
    get() = R.id.plannedBooking_to_bookingDetailFragment

  override val arguments: Bundle
    get() {
      val result = Bundle()
      result.putInt("bookingId", this.bookingId)
      return result
    }
}
