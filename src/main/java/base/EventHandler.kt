package base

import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.navigation.navigateTo
import com.telteto.cyclearound.R
import state.LockNotFoundState
import state.ErrorState
import state.LockClosedState
import state.UnlockState

/**
 * Moves the ring-lock start screen on once the lock's status is read: a closed lock (or a booking
 * not yet started) goes to unlocking, a lock that cannot be reached to the not-found screen; errors
 * go to the screen's error handler.
 */
class EventHandler(private val fragment: BaseFragment) : Observer<UnlockState> {
    override fun onChanged(value: UnlockState) {
        when (value) {
            is LockClosedState -> navigateTo(R.id.toBikeUnlocking, fragment.findNavController())
            is LockNotFoundState -> navigateTo(R.id.toRingLockNotFound, fragment.findNavController())
            is ErrorState -> fragment.errorHandler.handleError(value.errorType, null)
            else -> Unit
        }
    }
}
