/*
 * Carries a booking id, PIN and serial number into a navigation destination and rebuilds them from
 * a Bundle. fromBundle reads each key on its own, so any subset may be present: an absent key
 * falls back to 0 or an empty string, while a pin or serialNumber key holding null throws
 * IllegalArgumentException. equals, hashCode and toString all use the same three fields, so args
 * rebuilt from bundles holding the same values compare equal.
 */
package app.locker

import android.os.Bundle
import androidx.navigation.NavArgs

class LockerPinFragmentArgs(
    val bookingId: Int = 0,
    val pin: String = "",
    val serialNumber: String = "",
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LockerPinFragmentArgs {
            // The class loader is set before any read so values stored in the bundle resolve
            // against this app's classes.
            bundle.classLoader = LockerPinFragmentArgs::class.java.classLoader
            val pin: String = if (bundle.containsKey("pin")) {
                bundle.getString("pin")
                    ?: throw IllegalArgumentException("Argument \"pin\" is marked as non-null but was passed a null value.")
            } else {
                ""
            }
            val serialNumber: String = if (bundle.containsKey("serialNumber")) {
                bundle.getString("serialNumber")
                    ?: throw IllegalArgumentException("Argument \"serialNumber\" is marked as non-null but was passed a null value.")
            } else {
                ""
            }
            val bookingId = if (bundle.containsKey("bookingId")) bundle.getInt("bookingId") else 0
            return LockerPinFragmentArgs(
                pin = pin,
                serialNumber = serialNumber,
                bookingId = bookingId,
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is LockerPinFragmentArgs) {
            return false
        }
        if (pin != other.pin) {
            return false
        }
        if (serialNumber != other.serialNumber) {
            return false
        }
        return bookingId == other.bookingId
    }

    override fun hashCode(): Int {
        var result = pin.hashCode()
        result = 31 * result + serialNumber.hashCode()
        result = 31 * result + bookingId.hashCode()
        return result
    }

    override fun toString(): String =
        "LockerPinFragmentArgs(pin=$pin, serialNumber=$serialNumber, bookingId=$bookingId)"
}
