/*
 * Navigation direction that pairs the toEditBookingGraph action with one bookingId argument. Each
 * read of arguments builds a fresh Bundle keyed by the literal string bookingId.
 */
package booking.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import com.telteto.cyclearound.R

data class ToEditBookingGraph(val bookingId: Int):
    NavDirections {
        override val actionId = R.id.toEditBookingGraph

        override val arguments: Bundle
            get() {
                val result = Bundle()
                        result.putInt("bookingId", this.bookingId)
                    return result
            }
}
