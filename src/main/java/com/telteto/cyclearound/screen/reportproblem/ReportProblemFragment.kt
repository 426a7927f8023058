/*
 * Shows the problem-reporting screen in Compose, rebuilding it from the view model's UI state and
 * passing each user action to the view model. One-off view model events go to an event observer
 * tied to the view lifecycle. A permission result posted under a fixed key triggers a new location
 * fetch.
 */
package com.telteto.cyclearound.screen.reportproblem

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.livedata.observeAsState
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.navGraphViewModels
import com.telteto.cyclearound.R
import view.bindings.ScreenBindingF
import com.telteto.cyclearound.utils.domain.observeEvent
import com.telteto.cyclearound.utils.extension.dialCustomerService
import com.telteto.cyclearound.utils.handler.ErrorHandler
import extensions.toDate
import com.telteto.cyclearound.utils.extension.viewBinding
import java.util.Date
import javax.inject.Inject
import base.BaseFragment
import app.report.ReportProblemState

class ReportProblemFragment : BaseFragment(R.layout.report_problem_fragment) {

    private val binding by viewBinding(ScreenBindingF::bind)

    /**
     * Scoped to the report_problem_nav_graph entry, so all destinations in that graph share one
     * instance.
     */
    val viewModel: ReportProblemViewModel by navGraphViewModels(R.id.report_problem_nav_graph) {
        defaultViewModelProviderFactory
    }

    @Inject
    override lateinit var errorHandler: ErrorHandler

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.composeView.setContent {
            // A default ReportProblemState is supplied so the first composition has a non-null
            // state before the LiveData emits.
            val uiState = viewModel.uiStateLiveData.observeAsState(ReportProblemState()).value
            // Both message callbacks go to onReportProblem with opposite flags: the unusable-bike
            // path sets updateBikeDetail true and hasAccepted false, and the regular report does
            // the reverse.
            ReportProblemScreen(
                onSendEBikeUnusableMessage = {
                    viewModel.onReportProblem(
                        message = it,
                        updateBikeDetail = true,
                        hasAccepted = false,
                    )
                },
                isAnotherBike = uiState.isNearBooking,
                onReportProblem = {
                    viewModel.onReportProblem(
                        message = it,
                        updateBikeDetail = false,
                        hasAccepted = true,
                    )
                },
                onCallAssistanceClick = { dialCustomerService() },
                // True only from 10/08/2023 to 22/08/2023
                showUrgentCard = Date() >= "10/08/2023".toDate("dd/MM/yyyy") && Date() <= "22/08/2023".toDate(
                    "dd/MM/yyyy"
                ),
                isAssistanceRequired = uiState.booking?.bikeAlreadyReassigned == true,
                showEBikeUnusable = uiState.isRideActive,
                isLoading = uiState.isLoading,
            )
        }
        // Tied to viewLifecycleOwner so events stop being delivered once the view is destroyed.
        viewModel.events.observeEvent(
            lifecycleOwner = viewLifecycleOwner,
            ReportProblemEventObserver(
                fragment = this,
            )
        )
        // The result bundle is ignored; any result posted under this key just triggers a new
        // location fetch.
        setFragmentResultListener(
            "ReportProblemFragment.PERMISSION_RESULT",
        ) { _, _ ->
            viewModel.fetchLocation()
        }
    }
}
