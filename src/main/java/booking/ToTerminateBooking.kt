package booking

import android.os.Bundle
import com.telteto.cyclearound.R
import androidx.navigation.NavDirections

data class ToTerminateBooking(val bookingId: Int) : NavDirections {
    override fun getActionId(): Int = R.id.toTerminateBooking
    override fun getArguments(): Bundle = Bundle().apply {
        // The "bookingId" key must match the argument name the destination reads.
        putInt("bookingId", bookingId)
    }
}
