/*
 * Shows the ring-lock start-booking step as Compose content inside a view-based fragment. It
 * shares one RingLockViewModel with the other destinations of ring_lock_booking_nav_graph. The
 * composable redraws from the view model's LiveData state. The view model's one-shot events go to
 * an EventHandler bound to this fragment.
 */
package com.telteto.cyclearound.screen.ringlock.startbooking

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.livedata.observeAsState
import androidx.navigation.navGraphViewModels
import base.BaseFragment
import base.EventHandler
import com.telteto.cyclearound.R
import view.bindings.ScreenBindingF
import com.telteto.cyclearound.screen.ringlock.RingLockViewModel
import com.telteto.cyclearound.utils.domain.observeEvent
import com.telteto.cyclearound.utils.extension.openBikeTechnicalManualPdf
import com.telteto.cyclearound.utils.handler.ErrorHandler
import com.telteto.cyclearound.utils.extension.viewBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.update
import state.RingLockState
import support.SupportHandler

class StartBookingFragment : BaseFragment(R.layout.start_booking_ring_lock_fragment) {

    private val binding by viewBinding(ScreenBindingF::bind)

    /**
     * Scoping to the navigation graph keeps this view model, and its state, alive and shared while
     * the user moves between destinations of that graph.
     */
    private val viewModel: RingLockViewModel by navGraphViewModels(R.id.ring_lock_booking_nav_graph) { defaultViewModelProviderFactory }

    @Inject
    override lateinit var errorHandler: ErrorHandler

    @Inject
    lateinit var supportHandler: SupportHandler

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.composeView.setContent {
            // Until the LiveData emits, the screen draws from a default RingLockState.
            val state = viewModel.uiStateLiveData.observeAsState(RingLockState()).value
            StartBookingRingLockScreen(
                isLoading = state.isLoading,
                onContinueClick = {
                    viewModel.uiState.update { it.copy(isLoading = true) }
                    viewModel.getRingLockStatus()
                },
                onCloseClick = {
                    supportHandler.openSupport()
                },
                onBikeManualClick = {
                    openBikeTechnicalManualPdf()
                }
            )
        }
        // Tying observation to viewLifecycleOwner stops event delivery when the view is destroyed.
        viewModel.events.observeEvent(
            lifecycleOwner = viewLifecycleOwner,
            observer = EventHandler(this)
        )
    }

}
