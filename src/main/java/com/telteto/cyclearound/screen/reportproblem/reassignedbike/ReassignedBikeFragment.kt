/*
 * Shows the reassigned-bike screen inside a fragment, driven by the view model scoped to the
 * report-problem navigation graph. The fragment reads the booking from that view model's UI state
 * and passes the bike's serial number into the Compose screen. It sends the start-booking click to
 * the view model and the report-problem click to the support handler. One-shot events coming back
 * from the view model are handled by FragmentEventHandler.
 */
package com.telteto.cyclearound.screen.reportproblem.reassignedbike

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.navigation.navGraphViewModels
import base.BaseFragment
import base.FragmentEventHandler
import com.telteto.cyclearound.R
import view.bindings.ComposeViewBindingA0
import com.telteto.cyclearound.screen.reportproblem.ReportProblemViewModel
import com.telteto.cyclearound.utils.domain.observeEvent
import com.telteto.cyclearound.utils.handler.ErrorHandler
import com.telteto.cyclearound.utils.extension.viewBinding
import javax.inject.Inject
import app.report.ReportProblemState
import support.SupportHandler

class ReassignedBikeFragment : BaseFragment(R.layout.reassigned_bike_fragment) {

    private val binding by viewBinding(ComposeViewBindingA0::bind)

    @Inject
    lateinit var supportHandler: SupportHandler

    @Inject
    override lateinit var errorHandler: ErrorHandler

    // Shared with the other screens of the report problem flow
    private val viewModel: ReportProblemViewModel by navGraphViewModels(R.id.report_problem_nav_graph) {
        // The default factory lets the graph-scoped view model be created with the same providers
        // as any fragment view model.
        defaultViewModelProviderFactory
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.composeView.setContent {
            // Until the LiveData emits, a fresh ReportProblemState stands in, so booking is null
            // on the first composition.
            val state by viewModel.uiStateLiveData.observeAsState(ReportProblemState())
            // A missing booking, bike or serial number all become an empty string, so the screen
            // shows a blank label instead of failing.
            val bikeSerialNumber = state.booking?.bike?.serialNumber ?: ""

            ReassignedBikeScreen(
                bikeSerialNumber = bikeSerialNumber,
                onStartBookingClick = { viewModel.onStartBookingClick() },
                onReportProblemClick = { supportHandler.openSupport() }
            )
        }

        // Tying observation to viewLifecycleOwner stops it when the view is destroyed, so a
        // recreated view does not gain a second observer.
        viewModel.events.observeEvent(viewLifecycleOwner, FragmentEventHandler(this))
    }
}
