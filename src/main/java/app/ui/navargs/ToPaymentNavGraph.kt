/*
 * Navigation action to the payment graph, passing under "fromBooking" whether it was opened from a
 * booking, false by default.
 */
package app.ui.navargs

import android.os.Bundle
import androidx.navigation.NavDirections
import com.telteto.cyclearound.R

data class ToPaymentNavGraph(
    val fromBooking: Boolean = false,
) : NavDirections {
    override val actionId: Int = R.id.toPaymentNavGraph

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putBoolean("fromBooking", this.fromBooking)
            return result
        }
}
