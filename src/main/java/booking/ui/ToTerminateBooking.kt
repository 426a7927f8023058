/*
 * Navigation direction for the toTerminateBooking action. Each read of arguments returns a new
 * Bundle holding bookingId.
 */
package booking.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import com.telteto.cyclearound.R

data class ToTerminateBooking(val bookingId: Int): NavDirections {
    override val actionId = R.id.toTerminateBooking

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putInt("bookingId", this.bookingId)
            return result
        }
}
