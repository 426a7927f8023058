package support

import actions.DialogAction
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.data.BookingRepository
import app.di.ToReportProblem
import app.navigation.safeNavigate
import com.telteto.cyclearound.R
import com.telteto.cyclearound.domain.entity.BookingState
import dialogs.showBottomSheetDialog

/**
 * The support sheet of [fragment]: "call us" opens the dialer on the customer service number;
 * "report a problem" opens the report-problem flow for the user's ongoing or ready booking, and
 * without one the second button only closes the sheet.
 */
class SupportHandler(private val fragment: Fragment, private val bookingRepository: BookingRepository) {

    fun openSupport() {
        val activity = fragment.requireActivity()
        val booking = bookingRepository.getBookingsFlow().value
            .firstOrNull { it.status == BookingState.ON_GOING || it.status == BookingState.READY }
        activity.showBottomSheetDialog(
            title = activity.getString(R.string.support),
            message = activity.getString(R.string.do_you_have_an_urgent_issue),
            onConfirm = DialogAction(activity.getString(R.string.call_us)) { dialog ->
                dialog.dismiss()
                fragment.startActivity(
                    Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + activity.getString(R.string.call_us_number)))
                )
            },
            onDismiss = if (booking != null) DialogAction(activity.getString(R.string.report_problem)) { dialog ->
                dialog.dismiss()
                fragment.findNavController().safeNavigate(ToReportProblem(booking.id))
            } else DialogAction(activity.getString(R.string.not_now)) { dialog -> dialog.dismiss() }
        )
    }
}
