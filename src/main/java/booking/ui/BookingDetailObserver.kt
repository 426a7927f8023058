/*
 * Observes a nullable booking and, on each non-null value, navigates from the given fragment to
 * the locker PIN destination. It passes the booking id, the PIN and the bike's serial number; null
 * emissions are ignored.
 */
package booking.ui

import androidx.lifecycle.Observer
import com.telteto.cyclearound.domain.model.BookingModel
import com.telteto.cyclearound.screen.booking.detail.BookingDetailFragment
import app.di.ToLockerPin
import app.navigation.navigate
import androidx.navigation.fragment.findNavController

class BookingDetailObserver(val fragment: BookingDetailFragment) : Observer<BookingModel?> {


    override fun onChanged(value: BookingModel?) {
        value?.let {
            val controller = fragment.findNavController()
            val navDirection = ToLockerPin(bookingId = it.id, pin = it.pin, serialNumber = it.bike.serialNumber)
            navigate(controller, navDirection)

        }
    }

}
