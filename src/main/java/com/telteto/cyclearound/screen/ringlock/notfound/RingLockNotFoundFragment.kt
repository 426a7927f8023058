/*
 * Shows the screen for when the ring lock is not found, built in Compose from the nav-graph-scoped
 * RingLockViewModel's UI state, and hands view model events to RingLockNotFoundEventObserver. It
 * also runs RingLockNotFoundRefreshTask on a repeating Timer from the moment the view is created.
 */
package com.telteto.cyclearound.screen.ringlock.notfound

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.navigation.navGraphViewModels
import com.telteto.cyclearound.R
import view.bindings.ComposeViewBindingA0
import com.telteto.cyclearound.screen.ringlock.RingLockViewModel
import com.telteto.cyclearound.utils.domain.observeEvent
import com.telteto.cyclearound.utils.handler.ErrorHandler
import dagger.hilt.android.AndroidEntryPoint
import java.util.Timer
import javax.inject.Inject
import base.BaseFragment
import ringlocknotfound.RingLockNotFoundEventObserver
import ringlocknotfound.RingLockNotFoundRefreshTask
import state.RingLockState
import support.SupportHandler
import com.telteto.cyclearound.utils.extension.viewBinding

@AndroidEntryPoint
class RingLockNotFoundFragment : BaseFragment(R.layout.ring_lock_not_found_fragment) {
    private val binding by viewBinding(ComposeViewBindingA0::bind)

    /**
     * Scoped to the ring lock booking nav graph, so every fragment in that graph, including
     * ParkBikeFragment, shares one RingLockViewModel instance and its state.
     */
    internal val viewModel: RingLockViewModel by navGraphViewModels(R.id.ring_lock_booking_nav_graph) {
        defaultViewModelProviderFactory
    }

    @Inject
    override lateinit var errorHandler: ErrorHandler

    @Inject
    lateinit var supportHandler: SupportHandler

    /**
     * Replaced with a fresh Timer on each onViewCreated.
     */
    internal var refreshTimer = Timer()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.composeView.setContent {
            val uiState by viewModel.uiStateLiveData.observeAsState(RingLockState())
            // Uses an empty serial number when the state has no booking or the booking has no
            // bike.
            RingLockNotFoundErrorScreen(
                bikeSerialNumber = uiState.booking?.bike?.serialNumber ?: "",
                onReportProblemClick = { supportHandler.openSupport() }
            )
        }
        viewModel.events.observeEvent(viewLifecycleOwner, RingLockNotFoundEventObserver(this))

        // Cancelling first stops the timer of an earlier view from running alongside the new one.
        // A cancelled Timer cannot schedule again, so a new non-daemon Timer is created.
        refreshTimer.cancel()
        refreshTimer = Timer(false)
        // run the refresh task right away and then every 10 seconds
        refreshTimer.scheduleAtFixedRate(RingLockNotFoundRefreshTask(this), 0, 10 * 1000)
    }
}
