/*
 * Navigation direction for the toRingLockBookingNavGraph action. Each read of arguments returns a
 * new Bundle holding bookingId.
 */
package booking.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import com.telteto.cyclearound.R

data class ToRingLockBookingNavGraph(val bookingId: Int): NavDirections {
    override val actionId = R.id.toRingLockBookingNavGraph

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putInt("bookingId", this.bookingId)
            return result
        }
}
