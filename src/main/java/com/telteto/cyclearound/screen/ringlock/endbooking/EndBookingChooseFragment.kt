/*
 * Lets the user park the bike for a pause, terminate the booking, or cancel back. Each choice
 * writes its EndBookingType into the shared RingLockViewModel state before navigating, so the type
 * is already set when the destination opens. Errors emitted by the same view model go to the
 * injected errorHandler.
 */
package com.telteto.cyclearound.screen.ringlock.endbooking

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.livedata.observeAsState
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.telteto.cyclearound.utils.extension.viewBinding
import com.telteto.cyclearound.R
import view.bindings.ScreenBindingF
import com.telteto.cyclearound.screen.ringlock.EndBookingType
import com.telteto.cyclearound.screen.ringlock.RingLockViewModel
import state.ErrorState
import com.telteto.cyclearound.utils.domain.observeEvent
import com.telteto.cyclearound.utils.extension.navigateUp
import com.telteto.cyclearound.utils.handler.ErrorHandler
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.update
import app.navigation.navigateTo
import base.BaseFragment
import state.RingLockState

@AndroidEntryPoint
class EndBookingChooseFragment : BaseFragment(R.layout.end_booking_choose_fragment) {

    @Inject
    override lateinit var errorHandler: ErrorHandler

    private val binding by viewBinding(ScreenBindingF::bind)

    /**
     * Scoped to the ring lock booking nav graph, so fragments within that graph share this
     * instance and its state.
     */
    private val ringLockViewModel: RingLockViewModel by navGraphViewModels(R.id.ring_lock_booking_nav_graph) { defaultViewModelProviderFactory }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.composeView.setContent {
            with(ringLockViewModel) {
                // Reading the value subscribes this composition to state changes
                val state = uiStateLiveData.observeAsState(RingLockState()).value

                EndBookingChooseScreen(
                    onParkBikeClick = {
                        uiState.update {
                            it.copy(endBookingType = EndBookingType.PAUSE)
                        }
                        navigateTo(R.id.toParkBike, findNavController())
                    },
                    onEndBookingClick = {
                        uiState.update {
                            it.copy(endBookingType = EndBookingType.TERMINATE)
                        }
                        navigateTo(R.id.toEndBooking, findNavController())
                    },
                    onCancelClick = { navigateUp() }
                )
            }
        }

        ringLockViewModel.events.observeEvent(viewLifecycleOwner) {
            // Only ErrorState events are handled; any other event type is ignored.
            when (it) {
                is ErrorState -> errorHandler.handleError(it.errorType, null)
                else -> {}
            }
        }
    }

}
