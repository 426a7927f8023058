/*
 * Rebuilds this fragment's navigation arguments from a Bundle. A missing fromBooking key yields
 * false, the same as the constructor default.
 */
package app.payment

import android.os.Bundle

import androidx.navigation.NavArgs

data class ChoicePaymentMethodFragmentArgs(
	val fromBooking: Boolean = false
) : NavArgs {
	
	companion object {
		@JvmStatic
		fun fromBundle(bundle: Bundle): ChoicePaymentMethodFragmentArgs {
			bundle.classLoader = ChoicePaymentMethodFragmentArgs::class.java.classLoader
			val __fromBooking : Boolean
			if (bundle.containsKey("fromBooking")) {
				__fromBooking = bundle.getBoolean("fromBooking")
			} else {
				// This matches the constructor default, so an absent key and a default-built
				// instance agree.
				__fromBooking = false
			}
			return ChoicePaymentMethodFragmentArgs(__fromBooking)
		}
	}
}
