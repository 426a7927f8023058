package ringlockparkbike

import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.navigation.navigateSafely
import com.telteto.axasdk.entities.LockStatus
import com.telteto.cyclearound.R
import com.telteto.cyclearound.screen.ringlock.parkbike.ParkBikeFragment
import com.telteto.cyclearound.utils.extension.showRingLockErrorDialog
import state.ErrorState
import state.IdleState
import state.LoadingState
import state.OpenState
import state.UnlockState

/**
 * Follows the lock command of the park screen: a lock waiting to be closed by hand opens the manual
 * lock screen, a locked bike (rental paused) goes back to the main graph, a lock left open offers to
 * try again.
 */
class ParkBikeEventObserver(private val fragment: ParkBikeFragment) : Observer<UnlockState> {
    override fun onChanged(value: UnlockState) {
        when (value) {
            is IdleState -> navigateSafely(R.id.toManualLock, fragment.findNavController())
            is LoadingState -> fragment.findNavController().navigate(R.navigation.main_nav_graph)
            is OpenState -> fragment.showRingLockErrorDialog {
                fragment.viewModel.changeLockStatus(LockStatus.LOCKED)
            }
            is ErrorState -> fragment.errorHandler.handleError(value.errorType, null)
            else -> Unit
        }
    }
}
