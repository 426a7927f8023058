package seltatix

import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.common.result.UnauthorizedFailure
import app.report.Error
import app.report.Idle
import app.report.Loading
import app.report.ReportProblemEvent
import com.telteto.cyclearound.R
import com.telteto.cyclearound.screen.reportproblem.deliverfaultyebike.DeliverSeltaTixFragment

/**
 * Where the faulty e-bike screen goes once the report is sent: the new bike when it was changed,
 * "bikes not available" when the corner has no other bike (NOT_AVAILABLE_BIKES), the report-sent
 * screen when no change was asked; other errors go to the screen's error handler.
 */
class SeltaTixEventObserver(private val fragment: DeliverSeltaTixFragment) : Observer<ReportProblemEvent> {
    override fun onChanged(value: ReportProblemEvent) {
        when {
            value is Idle -> fragment.findNavController().navigate(R.id.reassignedBikeFragment)
            value is Loading -> fragment.findNavController().navigate(R.id.toReportSent)
            value is Error && value.errorType == UnauthorizedFailure ->
                fragment.findNavController().navigate(R.id.bikesNotAvailableFragment)
            value is Error -> fragment.errorHandler.handleError(value.errorType, null)
        }
    }
}
