/*
 * Navigation directions to the locker PIN screen, carrying a PIN, serial number and booking id as
 * Bundle arguments.
 */
package app.di

import android.os.Bundle
import androidx.navigation.NavDirections
import com.telteto.cyclearound.R

data class ToLockerPin(
    val pin: String = "",
    val serialNumber: String = "",
    val bookingId: Int = 0
) : NavDirections {
    override val actionId: Int = R.id.toLockerPin

    /**
     * Built anew on each read, under the keys pin, serialNumber and bookingId.
     */
    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("pin", this.pin)
            result.putString("serialNumber", this.serialNumber)
            result.putInt("bookingId", this.bookingId)
            return result
        }
}
