package ringlocknotfound

import com.telteto.cyclearound.screen.ringlock.notfound.RingLockNotFoundFragment
import java.util.TimerTask

/**
 * Asks the lock for its status again, each time the not-found screen's timer fires.
 */
class RingLockNotFoundRefreshTask(private val fragment: RingLockNotFoundFragment) : TimerTask() {
    override fun run() {
        // Runs on the Timer thread and skips the read while the fragment is hidden.
        if (fragment.isVisible) {
            fragment.viewModel.getRingLockStatus()
        }
    }
}
