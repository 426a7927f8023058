/*
 * Navigation action to the booking detail destination, passing the booking id as an Int under the
 * "bookingId" key.
 */
package app.ui.navargs

import android.os.Bundle
import androidx.navigation.NavDirections
import com.telteto.cyclearound.R

data class DetailProfileToBookingDetailFragment(
    val bookingId: Int,
) : NavDirections {
    override val actionId: Int = R.id.detailProfile_to_bookingDetailFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putInt("bookingId", this.bookingId)
            return result
        }
}
