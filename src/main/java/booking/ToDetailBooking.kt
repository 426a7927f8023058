/*
 * Navigation directions to the detail booking graph, passing the booking id under key bookingId.
 */
package booking

import android.os.Bundle
import com.telteto.cyclearound.R
import androidx.navigation.NavDirections

data class ToDetailBooking(val bookingId: Int) : NavDirections {
    override val actionId: Int = R.id.toDetailBookingNavGraph
    /**
     * A fresh Bundle is built on every read.
     */
    override val arguments: Bundle get() = Bundle().apply {
        putInt("bookingId", bookingId)
    }

    override fun toString(): String = "ToDetailBookingNavGraph(bookingId=$bookingId)"
}
