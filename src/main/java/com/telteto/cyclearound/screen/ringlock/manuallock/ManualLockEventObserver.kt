/*
 * Turns each UnlockState delivered to the manual-lock fragment into navigation. A loading state
 * leaves for the thank-you page or for home, depending on the current end-booking type. An open
 * state returns to the previous screen with a fragment result, and an error state goes through the
 * fragment's error handler.
 */
package com.telteto.cyclearound.screen.ringlock.manuallock

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.navigation.backToHome
import com.telteto.cyclearound.R
import com.telteto.cyclearound.screen.ringlock.EndBookingType
import com.telteto.cyclearound.utils.extension.navigateUp
import app.navigation.navigateTo
import state.ErrorState
import state.LoadingState
import state.OpenState
import state.UnlockState

class ManualLockEventObserver(
    private val fragment: ManualLockFragment,
) : Observer<UnlockState> {

    override fun onChanged(value: UnlockState) {
        if (value is LoadingState) {
            // A null UI state or any type other than TERMINATE falls through to the main graph.
            when (fragment.viewModel.uiStateLiveData.value?.endBookingType) {
                EndBookingType.TERMINATE -> navigateTo(R.id.toThankYouPage, fragment.findNavController())

                else -> fragment.findNavController().backToHome()
            }
        }

        if (value is OpenState) {
            // This is set before navigating up so that a listener registered under this key
            // receives the empty bundle.
            fragment.setFragmentResult("ManualLockFragment.ERROR", bundleOf())
            fragment.navigateUp()
        }

        if (value is ErrorState) {
            // navigateUp is passed to the handler as its callback rather than called directly
            // here.
            fragment.errorHandler.handleError(value.errorType) { fragment.navigateUp() }
        }
    }
}
