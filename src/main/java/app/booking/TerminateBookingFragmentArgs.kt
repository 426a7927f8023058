/*
 * Holds the booking id that the terminate-booking screen receives, and rebuilds it from a
 * navigation Bundle.
 */
package app.booking

import android.os.Bundle
import androidx.navigation.NavArgs

data class TerminateBookingFragmentArgs(val bookingId: Int) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): TerminateBookingFragmentArgs {
      // The Bundle's class loader is set before any value is read from it.
      bundle.classLoader = TerminateBookingFragmentArgs::class.java.classLoader
      // There is no default value, so a Bundle without "bookingId" throws IllegalArgumentException
      // here.
      require(bundle.containsKey("bookingId")) {
        "Required argument \"bookingId\" is missing and does not have an android:defaultValue"
      }
      val bookingIdInternal = bundle.getInt("bookingId")
      return TerminateBookingFragmentArgs(bookingIdInternal)
    }
  }
}
