/*
 * Drives the unlocking screen from unlock-state updates: UnlockedState stops polling and navigates
 * to the unlocked destination, OpenState restarts polling every 10 seconds via UnlockPollTask, and
 * ErrorState goes to the fragment's error handler.
 */
package app.unlock

import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.telteto.cyclearound.R
import com.telteto.cyclearound.screen.ringlock.unlockbike.BikeUnlockingFragment
import java.util.Timer
import state.ErrorState
import state.OpenState
import state.UnlockState
import state.UnlockedState

class BikeUnlockingObserver(private val fragment: BikeUnlockingFragment): Observer<UnlockState>{
    override fun onChanged(value: UnlockState) {

        if(value is UnlockedState){
            fragment.timer.cancel()
            fragment.findNavController().navigate(R.id.toBikeUnlocked)
        }

        if(value is OpenState){
            // A cancelled Timer rejects new tasks, so a fresh one replaces it; the first poll runs
            // at once.
            fragment.timer.cancel()
            val timer2 = Timer()
            timer2.scheduleAtFixedRate(UnlockPollTask(fragment), 0, 10000)
            fragment.timer = timer2
        }

        if(value is ErrorState){
            fragment.errorHandler.handleError(value.errorType, null)
        }
    }
}
