/*
 * Reacts to booking updates by navigating the home fragment's controller to the locker pin screen.
 */
package booking

import androidx.lifecycle.Observer
import app.di.ToLockerPin
import com.telteto.cyclearound.domain.model.BookingModel
import com.telteto.cyclearound.screen.home.HomeFragment
import app.navigation.navController
import app.navigation.navigate

class BookingObserver(private val fragment: HomeFragment) : Observer<BookingModel?> {
    override fun onChanged(booking: BookingModel?) {
        // A null booking is ignored, so no navigation happens.
        booking?.let {
            navigate(
                navController(fragment),
                ToLockerPin(
                    bookingId = it.id, pin = it.pin, serialNumber = it.bike.serialNumber
                )
            )
        }
    }
}
