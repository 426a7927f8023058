/*
 * Turns each ReportProblemEvent from the report-problem screen into a UI action on the fragment.
 * Cancelled shows the location-fetch error. Success and Loading each navigate to a fixed
 * destination. Error is passed to the fragment's errorHandler. Events of any other type, such as
 * Idle, Submitted or Dismissed, fall through every check with no action.
 */
package com.telteto.cyclearound.screen.reportproblem

import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.telteto.cyclearound.R
import com.telteto.cyclearound.utils.extension.showLocationFetchError
import app.navigation.navigateTo
import app.report.Cancelled
import app.report.Error
import app.report.Loading
import app.report.ReportProblemEvent
import app.report.Success

class ReportProblemEventObserver(private val fragment: ReportProblemFragment) : Observer<ReportProblemEvent> {
    override fun onChanged(value: ReportProblemEvent) {
        if (value is Cancelled) {
            // Popping the back stack is passed as the callback of the error display, so it does
            // not run here directly.
            fragment.showLocationFetchError { fragment.findNavController().popBackStack() }
        }
        if (value is Success) {
            // Navigate to the "Deliver a faulty bike" screen
            navigateTo(R.id.toDeliverEfaultyBikeFragment, fragment.findNavController())
        }
        if (value is Loading) {
            // Navigate to the report sent screen
            navigateTo(R.id.toReportSent, fragment.findNavController())
        }
        if (value is Error) {
            fragment.errorHandler.handleError(value.errorType, null)
        }
    }
}
