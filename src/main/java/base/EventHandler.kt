package base

import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.navigation.navigateTo
import com.telteto.cyclearound.R
import state.ClosedState
import state.ErrorState
import state.StoppedState
import state.UnlockState

/**
 * Moves the ring-lock start screen on once the lock's status is read: a closed lock (or a booking
 * not yet started) goes to unlocking, a lock that cannot be reached to the not-found screen; errors
 * go to the screen's error handler.
 */
class EventHandler(private val fragment: BaseFragment) : Observer<UnlockState> {
    override fun onChanged(value: UnlockState) {
        when (value) {
            is StoppedState -> navigateTo(R.id.toBikeUnlocking, fragment.findNavController())
            is ClosedState -> navigateTo(R.id.toRingLockNotFound, fragment.findNavController())
            is ErrorState -> fragment.errorHandler.handleError(value.errorType, null)
            else -> Unit
        }
    }
}
