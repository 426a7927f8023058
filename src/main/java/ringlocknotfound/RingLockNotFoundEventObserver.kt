package ringlocknotfound

import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.navigation.navigateTo
import com.telteto.cyclearound.R
import com.telteto.cyclearound.screen.ringlock.notfound.RingLockNotFoundFragment
import state.ConnectedState
import state.ErrorState
import state.LockClosedState
import state.UnlockState

/**
 * Once a refresh reaches the lock, stops refreshing and goes on as the waiting screen would: a
 * closed lock to unlocking, an open one to the park/end choice. While the lock stays out of reach
 * the screen stays.
 */
class RingLockNotFoundEventObserver(private val fragment: RingLockNotFoundFragment) : Observer<UnlockState> {
    override fun onChanged(value: UnlockState) {
        when (value) {
            is LockClosedState -> {
                fragment.refreshTimer.cancel()
                navigateTo(R.id.toBikeUnlocking, fragment.findNavController())
            }
            is ConnectedState -> {
                fragment.refreshTimer.cancel()
                navigateTo(R.id.toEndBookingChoose, fragment.findNavController())
            }
            is ErrorState -> fragment.errorHandler.handleError(value.errorType, null)
            else -> Unit
        }
    }
}
