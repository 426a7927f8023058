/*
 * Hosts the bike-unlocked Compose screen inside a fragment whose layout provides a single
 * ComposeView. It feeds the screen the current booking's bike serial number from the shared
 * ring-lock view model. It wires the screen's "go" action to navigate back home and its manual
 * link to open the bike technical manual PDF.
 */
package com.telteto.cyclearound.screen.ringlock.bikeunlocked

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.livedata.observeAsState
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import app.navigation.backToHome
import base.BaseFragment
import com.telteto.cyclearound.R
import view.bindings.ScreenBindingF
import com.telteto.cyclearound.screen.ringlock.RingLockViewModel
import com.telteto.cyclearound.utils.extension.openBikeTechnicalManualPdf
import com.telteto.cyclearound.utils.extension.viewBinding
import state.RingLockState

class BikeUnlockedFragment : BaseFragment(R.layout.bike_unlocked_fragment) {

    /**
     * Scoped to the ring lock booking navigation graph, so this fragment reads the same view model
     * instance, and the booking it holds, as the other screens in that graph.
     */
    private val viewModel: RingLockViewModel by navGraphViewModels(R.id.ring_lock_booking_nav_graph) { defaultViewModelProviderFactory }
    private val binding by viewBinding(ScreenBindingF::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.composeView.setContent {
            // Starts from a default RingLockState until the LiveData emits, so the screen can
            // compose before any state arrives.
            val ringLockState = viewModel.uiStateLiveData.observeAsState(RingLockState())
            // A missing booking or bike falls back to an empty serial number instead of null.
            BikeUnlockedScreen(
                bikeSerialNumber = ringLockState.value.booking?.bike?.serialNumber ?: "",
                onContinueClick = {
                    findNavController().backToHome()
                },
                onBikeManualClick = {
                    openBikeTechnicalManualPdf()
                }
            )
        }
    }
}
