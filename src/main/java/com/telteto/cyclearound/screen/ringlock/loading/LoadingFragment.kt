/*
 * Shows a full-screen waiting loader while a ring lock connection is in progress and passes the
 * events of the shared RingLockViewModel to a LoadingEventObserver. The view model lives as long
 * as the booking nav graph, so any screen in that graph asking for the same scope gets this
 * instance.
 */
package com.telteto.cyclearound.screen.ringlock.loading

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.navigation.navGraphViewModels
import com.telteto.cyclearound.utils.extension.viewBinding
import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.athom.CycleLoader
import view.bindings.ScreenBindingF
import com.telteto.cyclearound.screen.ringlock.RingLockViewModel
import com.telteto.cyclearound.utils.domain.observeEvent
import com.telteto.cyclearound.utils.handler.ErrorHandler
import javax.inject.Inject
import base.BaseFragment
import loadingbase.LoadingEventObserver

class LoadingFragment : BaseFragment(R.layout.ring_lock_not_found_fragment) {
    @Inject
    override lateinit var errorHandler: ErrorHandler

    // Scoped to the booking nav graph, but created with this fragment's own factory
    private val viewModel: RingLockViewModel by navGraphViewModels(R.id.ring_lock_booking_nav_graph) {
        defaultViewModelProviderFactory
    }

    private val binding: ScreenBindingF by viewBinding(ScreenBindingF::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The Compose content goes into the composeView of the bound layout, with the light grey
        // Box drawn behind the black-backed loader.
        binding.composeView.setContent {
            Box(modifier = Modifier.background(colorResource(R.color.light_grey))) {
                CycleLoader(
                    textRes = R.string.wait_connection_progress,
                    backgroundColorRes = R.color.black
                )
            }
        }

        // Observation uses viewLifecycleOwner rather than the fragment, tying it to the view's
        // lifetime; the observer receives this fragment to act on.
        observeEvent(
            viewModel.events,
            viewLifecycleOwner,
            LoadingEventObserver(this)
        )
    }

}
