/*
 * Hosts the no-bikes-available Compose screen in a fragment and connects its callbacks to
 * navigation and the support handler. The view model is shared across the report-problem
 * navigation graph, so the booking it holds comes from earlier screens in that flow. Replanning
 * only navigates when that shared state already contains a booking.
 */
package com.telteto.cyclearound.screen.reportproblem.bikesnotavailable

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import base.BaseFragment
import com.telteto.cyclearound.R
import view.bindings.ScreenBindingF
import com.telteto.cyclearound.screen.reportproblem.ReportProblemViewModel
import javax.inject.Inject
import support.SupportHandler
import com.telteto.cyclearound.utils.extension.viewBinding

class BikesNotAvailableFragment : BaseFragment(R.layout.bikes_not_available_fragment) {

    @Inject
    lateinit var supportHandler: SupportHandler

    private val binding by viewBinding(ScreenBindingF::bind)
    /**
     * Scoped to the report_problem_nav_graph back-stack entry, so fragments in that graph share
     * one instance. This fragment must be shown inside that graph, or the lookup fails.
     */
    private val viewModel by navGraphViewModels<ReportProblemViewModel>(R.id.report_problem_nav_graph) {
        defaultViewModelProviderFactory
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding.composeView.setContent {
            NoBikesAvailableScreen(
                onReplanBookingClick = {
                    if (viewModel.uiStateLiveData.value?.booking != null) {
                        findNavController().navigate(R.id.toNewBooking)
                    }
                },
                onContactUsClicked = { supportHandler.openSupport() },
                onCloseClicked = { findNavController().popBackStack() }
            )
        }
    }
}
