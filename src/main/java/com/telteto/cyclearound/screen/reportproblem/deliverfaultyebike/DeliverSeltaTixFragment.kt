/*
 * Shows the deliver-faulty-ebike screen inside a fragment layout and submits the report when its
 * button is pressed. The view model is scoped to report_problem_nav_graph, so this screen reads
 * and writes the same ReportProblemViewModel as the other screens of that graph. The Compose
 * content observes uiStateLiveData for the message to send, and view model events go to a
 * SeltaTixEventObserver built around this fragment.
 */
package com.telteto.cyclearound.screen.reportproblem.deliverfaultyebike

import android.os.Bundle
import android.view.View
import androidx.navigation.navGraphViewModels
import androidx.compose.runtime.livedata.observeAsState
import seltatix.SeltaTixEventObserver
import app.seltatix.HiltDeliverSeltaTixFragment
import app.report.ReportProblemState
import com.telteto.cyclearound.R
import view.bindings.ScreenBindingF
import com.telteto.cyclearound.screen.reportproblem.ReportProblemViewModel
import com.telteto.cyclearound.utils.domain.observeEvent
import com.telteto.cyclearound.utils.handler.ErrorHandler
import javax.inject.Inject
import com.telteto.cyclearound.utils.extension.viewBinding

class DeliverSeltaTixFragment :
    HiltDeliverSeltaTixFragment(R.layout.deliver_faulty_ebike_fragment) {

    @Inject
    lateinit var errorHandler: ErrorHandler

    private val binding: ScreenBindingF by viewBinding(ScreenBindingF::bind)

    // Shared with the other report-problem screens, created with this fragment's factory
    val viewModel: ReportProblemViewModel by navGraphViewModels(R.id.report_problem_nav_graph) {
        defaultViewModelProviderFactory
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.composeView.apply {
            setContent {
                // Until the LiveData emits, the placeholder ReportProblemState() is used; the
                // click lambda reads whichever state the last recomposition saw.
                val state =
                    viewModel.uiStateLiveData.observeAsState(ReportProblemState()).value
                DeliverSeltaTixScreen(
                    onCtaClick = {
                        viewModel.onReportProblem(
                            message = state.changeBikeMessage,
                            updateBikeDetail = true,
                            hasAccepted = true
                        )
                    }
                )
            }
        }

        // Observing with viewLifecycleOwner ties the subscription to the view, so it ends when the
        // view is destroyed rather than when the fragment is.
        viewModel.events.observeEvent(
            viewLifecycleOwner, SeltaTixEventObserver(this@DeliverSeltaTixFragment)
        )
    }
}
