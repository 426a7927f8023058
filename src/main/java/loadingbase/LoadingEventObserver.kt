package loadingbase

import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.navigation.navigateTo
import com.telteto.cyclearound.R
import com.telteto.cyclearound.screen.ringlock.loading.LoadingFragment
import state.LockNotFoundState
import state.ConnectedState
import state.DisconnectedState
import state.ErrorState
import state.PendingState
import state.LockClosedState
import state.UnlockState

/**
 * Leaves the waiting screen for the step the booking and the lock are at: a booking not yet started
 * (or one whose lock could not be asked) to the start screen, an open lock of a started booking to
 * the park/end choice, a closed one to unlocking, a lock out of reach to the not-found screen.
 * The actions drop this screen from the back stack.
 */
class LoadingEventObserver(private val fragment: LoadingFragment) : Observer<UnlockState> {
    override fun onChanged(value: UnlockState) {
        when (value) {
            is PendingState, is DisconnectedState -> navigateTo(R.id.toStartBooking, fragment.findNavController())
            is ConnectedState -> navigateTo(R.id.toEndBookingChoose, fragment.findNavController())
            is LockClosedState -> navigateTo(R.id.toBikeUnlocking, fragment.findNavController())
            is LockNotFoundState -> navigateTo(R.id.toRingLockNotFound, fragment.findNavController())
            is ErrorState -> fragment.errorHandler.handleError(value.errorType, null)
            else -> Unit
        }
    }
}
