/*
 * Observer that turns booking states into fragment actions: success navigates to the thank-you
 * page, CreationFailed shows a toast, and an ErrorState goes to the fragment's errorHandler with
 * its errorType. Any other state does nothing.
 */
package vd

import androidx.lifecycle.Observer
import com.telteto.cyclearound.utils.extension.showToast
import app.navigation.navController
import app.navigation.navigateTo
import booking.content.base.BookingContentState
import booking.content.base.BookingUpdated
import booking.content.base.ErrorState
import booking.content.base.BookingCreated
import booking.content.base.CreationFailed
import com.telteto.cyclearound.R
import com.telteto.cyclearound.screen.booking.confirmchoice.ConfirmChoiceBookingFragment

class ConfirmChoiceResultObserver(
    private val fragment: ConfirmChoiceBookingFragment,
) : Observer<BookingContentState> {
    override fun onChanged(state: BookingContentState) {
        // BookingCreated and BookingUpdated both count as success and lead to the thank-you page.
        val isSuccess = state == BookingCreated || state == BookingUpdated
        with(fragment) {
            when {
                isSuccess -> {
                    navigateTo(R.id.to_thankYouPageFragment, navController())
                }

                // The branches are checked in order, success first, then CreationFailed by
                // equality, then the ErrorState type, and only the first match runs.
                state == CreationFailed -> showToast(R.string.creation_error)
                state is ErrorState -> errorHandler.handleError(state.errorType, null)
            }
        }
    }
}
