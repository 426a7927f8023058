/*
 * Shows the manual lock screen in Compose and sends its report-problem clicks to the support
 * handler. Events from the RingLockViewModel, shared across the booking nav graph, are passed with
 * this fragment to a ManualLockEventObserver. The view model and NavigateUpAction are internal, so
 * other code in the module can use them.
 */
package com.telteto.cyclearound.screen.ringlock.manuallock

import android.os.Bundle
import android.view.View
import androidx.navigation.navGraphViewModels
import com.telteto.cyclearound.utils.extension.viewBinding
import com.telteto.cyclearound.R
import view.bindings.ComposeViewBindingA0
import com.telteto.cyclearound.screen.ringlock.RingLockViewModel
import com.telteto.cyclearound.utils.domain.observeEvent
import com.telteto.cyclearound.utils.extension.navigateUp
import com.telteto.cyclearound.utils.handler.ErrorHandler
import javax.inject.Inject
import base.BaseFragment as ScreenFragment
import support.SupportHandler

class ManualLockFragment : ScreenFragment(R.layout.park_bike_fragment) {
    @Inject
    override lateinit var errorHandler: ErrorHandler
    @Inject
    internal lateinit var supportHandler: SupportHandler

    private val binding: ComposeViewBindingA0 by viewBinding(ComposeViewBindingA0::bind)

    // Scoped to the booking nav graph, but created with this fragment's own factory
    internal val viewModel: RingLockViewModel by navGraphViewModels(R.id.ring_lock_booking_nav_graph) {
        defaultViewModelProviderFactory
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The report-problem click goes straight to supportHandler without passing through the
        // view model.
        binding.composeView.setContent {
            RingLockManualLockScreen(
                onReportProblemClick = { supportHandler.openSupport() }
            )
        }

        observeEvent(
            viewModel.events,
            viewLifecycleOwner,
            ManualLockEventObserver(this)
        )
    }

    /**
     * A function object that calls navigateUp on the fragment it holds each time it is invoked, so
     * the fragment can be handed on as a plain callback.
     */
    internal class NavigateUpAction(private val fragment: ManualLockFragment) : () -> Unit {
        override fun invoke() {
            fragment.navigateUp()
        }
    }
}
