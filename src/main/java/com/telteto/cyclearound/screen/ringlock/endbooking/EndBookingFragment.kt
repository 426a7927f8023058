/*
 * Shows the end-of-booking screen for a ring lock and turns its buttons into lock and support
 * actions. A Compose screen reads loading state from the view model's LiveData. Pressing terminate
 * asks the view model to lock, and its one-off events go to EndBookingEventObserver. A manual-lock
 * error result opens a dialog whose retry repeats the lock request.
 */
package com.telteto.cyclearound.screen.ringlock.endbooking

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.navGraphViewModels
import com.telteto.axasdk.entities.LockStatus
import com.telteto.cyclearound.R
import view.bindings.ScreenBindingF
import com.telteto.cyclearound.screen.ringlock.RingLockViewModel
import state.RingLockState
import com.telteto.cyclearound.utils.domain.observeEvent
import com.telteto.cyclearound.utils.extension.showRingLockErrorDialog
import com.telteto.cyclearound.utils.extension.viewBinding
import com.telteto.cyclearound.utils.handler.ErrorHandler
import com.telteto.cyclearound.utils.handler.SupportHandler
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import base.BaseFragment

@AndroidEntryPoint
class EndBookingFragment : BaseFragment(R.layout.end_booking_fragment) {

    /**
     * Scoped to the ring lock booking nav graph, so every destination in that graph shares this
     * view model and its state.
     */
    internal val viewModel: RingLockViewModel by navGraphViewModels(R.id.ring_lock_booking_nav_graph) { defaultViewModelProviderFactory }
    private val binding: ScreenBindingF by viewBinding(ScreenBindingF::bind)


    @Inject
    override lateinit var errorHandler: ErrorHandler

    @Inject
    lateinit var supportHandler: SupportHandler

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.composeView.setContent {
            // Until the LiveData emits, a default RingLockState supplies the loader flag.
            val uiState by viewModel.uiStateLiveData.observeAsState(RingLockState())
            EndBookingRingLockScreen(
                showLoader = uiState.isLoading,
                onTerminate = {
                    viewModel.changeLockStatus(LockStatus.LOCKED)
                },
                onReportProblem = {
                    supportHandler.openSupport()
                }
            )
        }

        // Bound to viewLifecycleOwner, so events stop reaching the observer once the view is
        // destroyed.
        viewModel.events.observeEvent(
            viewLifecycleOwner,
            observer = EndBookingEventObserver(this)
        )

        // A failed manual lock lets the user retry locking from the error dialog
        setFragmentResultListener("ManualLockFragment.ERROR") { _, _ ->
            showRingLockErrorDialog {
                viewModel.changeLockStatus(LockStatus.LOCKED)
            }
        }
    }
}
