/*
 * Turns one-off booking events into fragment actions. Errors go to the fragment's error handler
 * and Loading closes the screen with a toast. Deleted and Empty each show a success dialog whose
 * callback returns to the fragment.
 */
package com.telteto.cyclearound.screen.booking.detail

import androidx.lifecycle.Observer
import com.telteto.cyclearound.R
import booking.ui.BookingLoadState
import booking.ui.Deleted
import booking.ui.Empty
import booking.ui.ErrorState
import booking.ui.Loading
import com.telteto.cyclearound.utils.extension.navigateUp
import com.telteto.cyclearound.utils.extension.showSuccessDialog
import com.telteto.cyclearound.utils.extension.showToast

class BookingDetailEventObserver(
    private val fragment: BookingDetailFragment
) : Observer<BookingLoadState> {

    override fun onChanged(state: BookingLoadState) {
        when (state) {

            is ErrorState -> {
                // The null second argument is passed unchanged to handleError beside the error
                // type.
                fragment.errorHandler.handleError(state.errorType, null)
            }

            is Loading -> {
                // The view model emits Loading only when its saved state has no booking id, so
                // there is nothing to display and the screen is left.
                fragment.showToast(resourceId = R.string.booking_not_founded)
                fragment.navigateUp()
            }

            is Deleted -> fragment.showSuccessDialog(
                titleRes = R.string.reservation_deleted
            ) { fragment.onReservationDeleted() }

            is Empty -> fragment.showSuccessDialog(
                titleRes = R.string.reservation_canceled
            ) { fragment.onReservationCanceled() }
        }
    }
}
