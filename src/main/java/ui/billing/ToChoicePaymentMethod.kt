/*
 * Navigation directions to the payment-method choice destination, carrying fromBooking as a
 * Boolean argument under that same key.
 */
package ui.billing

import android.os.Bundle
import androidx.navigation.NavDirections
import com.telteto.cyclearound.R

data class ToChoicePaymentMethod(
    val fromBooking: Boolean = true
) : NavDirections {
    override val actionId = R.id.to_choicePaymentMethod

    override val arguments: Bundle
        get() {
            // A new Bundle is built on every read of arguments.
            val result = Bundle()
            result.putBoolean("fromBooking", this.fromBooking)
            return result
        }
}
