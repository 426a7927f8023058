package base

import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.navigation.goToHome
import app.navigation.safeNavigate
import app.report.Dismissed
import app.report.Error
import app.report.ReportProblemEvent
import app.report.Submitted
import booking.ToRingLockBooking
import com.telteto.cyclearound.R

/**
 * Starting the booking again from a report-problem screen: a started locker booking goes back home,
 * a ring-lock booking opens the ring-lock flow for the graph's booking; errors go to the screen's
 * error handler.
 */
class FragmentEventHandler(private val fragment: BaseFragment) : Observer<ReportProblemEvent> {
    override fun onChanged(value: ReportProblemEvent) {
        val navController = fragment.findNavController()
        when (value) {
            is Submitted -> goToHome(navController)
            is Dismissed -> navController.safeNavigate(
                ToRingLockBooking(
                    navController.getBackStackEntry(R.id.report_problem_nav_graph).arguments!!.getInt("bookingId")
                )
            )
            is Error -> fragment.errorHandler.handleError(value.errorType, null)
            else -> {}
        }
    }
}
