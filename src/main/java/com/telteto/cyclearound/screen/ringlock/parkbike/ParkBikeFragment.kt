/*
 * Shows the park-bike screen from the shared RingLockViewModel's state and asks the view model to
 * lock when the user parks. View model events go to ParkBikeEventObserver. A fragment result under
 * the key "ManualLockFragment.ERROR" opens a ring lock error dialog whose callback repeats the
 * lock request.
 */
package com.telteto.cyclearound.screen.ringlock.parkbike

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.navGraphViewModels
import com.telteto.axasdk.entities.LockStatus
import com.telteto.cyclearound.R
import view.bindings.ComposeViewBindingA0
import com.telteto.cyclearound.screen.ringlock.RingLockViewModel
import com.telteto.cyclearound.utils.domain.observeEvent
import com.telteto.cyclearound.utils.extension.showRingLockErrorDialog
import com.telteto.cyclearound.utils.handler.ErrorHandler
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import base.BaseFragment
import ringlockparkbike.ParkBikeEventObserver
import state.RingLockState
import support.SupportHandler
import com.telteto.cyclearound.utils.extension.viewBinding

@AndroidEntryPoint
class ParkBikeFragment : BaseFragment(R.layout.park_bike_fragment) {

    private val binding by viewBinding(ComposeViewBindingA0::bind)

    /**
     * Shares one RingLockViewModel with the other fragments of the ring lock booking nav graph, so
     * lock state and loading flags carry across screens.
     */
    internal val viewModel: RingLockViewModel by navGraphViewModels(R.id.ring_lock_booking_nav_graph) {
        defaultViewModelProviderFactory
    }

    @Inject
    override lateinit var errorHandler: ErrorHandler

    @Inject
    lateinit var supportHandler: SupportHandler

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.composeView.setContent {
            // Starts from a default RingLockState until the LiveData emits.
            val uiState by viewModel.uiStateLiveData.observeAsState(RingLockState())
            // The loading flag comes from the shared state, so it reflects any lock change that is
            // running, whichever screen started it.
            ParkBikeScreen(
                isLoading = uiState.isLoading,
                onPark = { viewModel.changeLockStatus(LockStatus.LOCKED) },
                onReport = { supportHandler.openSupport() }
            )
        }

        viewModel.events.observeEvent(viewLifecycleOwner, ParkBikeEventObserver(this))

        // The key must match the one used by the fragment that sets this result. The result bundle
        // is ignored, and the result arriving is enough to show the dialog.
        setFragmentResultListener("ManualLockFragment.ERROR") { _, _ ->
            showRingLockErrorDialog {
                // Retrying sends the same LOCKED request as the park button.
                viewModel.changeLockStatus(LockStatus.LOCKED)
            }
        }
    }
}
