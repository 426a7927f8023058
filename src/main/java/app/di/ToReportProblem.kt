/*
 * Navigation directions to the problem report screen, passing the booking id as an Int argument.
 */
package app.di

import android.os.Bundle
import androidx.navigation.NavDirections
import com.telteto.cyclearound.R

data class ToReportProblem(val bookingId: Int) : NavDirections {
    override val actionId: Int
        get() = R.id.toReportProblem

    /**
     * A fresh Bundle is built on every read.
     */
    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putInt("bookingId", this.bookingId)
            return result
        }
}
