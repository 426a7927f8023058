/*
 * On each timer tick, asks the fragment's view model to mark the lock UNLOCKED, only while the
 * fragment is visible.
 */
package app.unlock

import com.telteto.axasdk.entities.LockStatus
import com.telteto.cyclearound.screen.ringlock.unlockbike.BikeUnlockingFragment
import java.util.TimerTask

class UnlockPollTask(private val fragment: BikeUnlockingFragment): TimerTask() {
    override fun run() {
        if (fragment.isVisible) {
            fragment.viewModel.changeLockStatus(LockStatus.UNLOCKED)
        }
    }
}
