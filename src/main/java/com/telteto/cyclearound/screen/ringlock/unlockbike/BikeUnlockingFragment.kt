/*
 * Shows the bike-unlocking screen and, while its view exists, runs UnlockPollTask every 10 seconds
 * on a Timer. The screen reads the bike serial from the view model shared across the ring-lock nav
 * graph. View-model events go to BikeUnlockingObserver, and both helpers are given this fragment.
 */
package com.telteto.cyclearound.screen.ringlock.unlockbike

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.livedata.observeAsState
import androidx.navigation.navGraphViewModels
import com.telteto.cyclearound.R
import view.bindings.ComposeViewBindingA0
import com.telteto.cyclearound.screen.ringlock.RingLockViewModel
import com.telteto.cyclearound.utils.domain.observeEvent
import com.telteto.cyclearound.utils.handler.ErrorHandler
import java.util.Timer
import javax.inject.Inject
import state.RingLockState
import support.SupportHandler
import base.BaseFragment as BaseUnlockFragment
import app.unlock.BikeUnlockingObserver
import app.unlock.UnlockPollTask
import com.telteto.cyclearound.utils.extension.viewBinding

class BikeUnlockingFragment : BaseUnlockFragment(R.layout.bike_unlocking_fragment) {

    @Inject
    override lateinit var errorHandler: ErrorHandler

    @Inject
    lateinit var supportHandler: SupportHandler

    private val binding by viewBinding(ComposeViewBindingA0::bind)

    /**
     * The view model is scoped to the ring-lock booking nav graph, so it outlives this fragment
     * and is shared with other destinations that use the same graph scope.
     */
    internal val viewModel: RingLockViewModel by navGraphViewModels(R.id.ring_lock_booking_nav_graph) {
        defaultViewModelProviderFactory
    }

    internal var timer: Timer = Timer()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.composeView.setContent {
            // Until the LiveData emits, an empty RingLockState is used, so the serial falls back
            // to an empty string.
            val lockerState = viewModel.uiStateLiveData.observeAsState(RingLockState())

            BikeUnlockingScreen(
                bikeSerialNumber = lockerState.value.booking?.bike?.serialNumber.orEmpty(),
                onReportProblemClick = { supportHandler.openSupport() }
            )
        }

        viewModel.events.observeEvent(viewLifecycleOwner, BikeUnlockingObserver(this))

        // Restart the periodic task, running every 10 seconds
        timer.cancel()
        // A cancelled Timer cannot schedule new tasks, so a fresh one is made each time the view
        // is created.
        timer = Timer()
        val timerTask = UnlockPollTask(this)
        timer.scheduleAtFixedRate(timerTask, 0, 10_000L)
    }

    override fun onDestroyView() {
        // Polling stops with the view, because the fragment itself can outlive its view.
        timer.cancel()
        super.onDestroyView()
    }
}
