package com.telteto.cyclearound.screen.ringlock.endbooking

import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.navigation.navigateSafely
import app.navigation.navigateTo
import com.telteto.axasdk.entities.LockStatus
import com.telteto.cyclearound.R
import com.telteto.cyclearound.utils.extension.showRingLockErrorDialog
import state.ErrorState
import state.IdleState
import state.LoadingState
import state.OpenState
import state.UnlockState

/**
 * Follows the lock command of the end-booking screen: a lock waiting to be closed by hand opens the
 * manual lock screen, a locked bike (booking terminated) the thank-you page, a lock left open
 * offers to try again.
 */
class EndBookingEventObserver(private val fragment: EndBookingFragment) : Observer<UnlockState> {
    override fun onChanged(value: UnlockState) {
        when (value) {
            is IdleState -> navigateSafely(R.id.toManualLock, fragment.findNavController())
            is LoadingState -> navigateTo(R.id.toThankYouPage, fragment.findNavController())
            is OpenState -> fragment.showRingLockErrorDialog {
                fragment.viewModel.changeLockStatus(LockStatus.LOCKED)
            }
            is ErrorState -> fragment.errorHandler.handleError(value.errorType, null)
            else -> Unit
        }
    }
}
