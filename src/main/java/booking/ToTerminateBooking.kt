/*
 * Navigation directions to the terminate booking action with the booking id under key bookingId.
 */
package booking

import android.os.Bundle
import com.telteto.cyclearound.R
import androidx.navigation.NavDirections

data class ToTerminateBooking(val bookingId: Int) : NavDirections {
    override val actionId: Int = R.id.toTerminateBooking
    override val arguments: Bundle get() = Bundle().apply {
        putInt("bookingId", bookingId)
    }
}
