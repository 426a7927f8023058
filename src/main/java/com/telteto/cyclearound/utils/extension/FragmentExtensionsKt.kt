/*
 * Extension helpers for fragments that hide the keyboard, navigate up, launch outside apps
 * (browser, dialer, manual link, preference page) and show bottom sheets for info, confirmation,
 * error and option picking. Every dialog helper builds a sheet, then shows it on the fragment's
 * childFragmentManager under the fragment's own tag. In the confirm sheets each action first
 * dismisses the sheet through its nullable argument and only then runs the caller's lambda. The
 * image picker runs its lambda before dismissing.
 */
package com.telteto.cyclearound.utils.extension

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.inputmethod.InputMethodManager
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.bottomsheet.BottomSheetAction
import app.config.AppConfig
import com.telteto.cyclearound.BuildConfig
import com.telteto.cyclearound.R
import com.telteto.cyclearound.screen.booking.detail.BookingDetailFragment
import com.telteto.cyclearound.screen.bottomsheet.CloseBottomSheetFragment
import com.telteto.cyclearound.screen.bottomsheet.ConfirmBottomSheetFragment
import com.telteto.cyclearound.screen.profile.edit.EditProfileFragment
import com.telteto.cyclearound.screen.reportproblem.ReportProblemFragment
import com.telteto.cyclearound.screen.terminatebooking.TerminateBookingFragment
import options.BottomSheetOption
import sheets.ResultFactory
import ui.common.CloseBottomSheetData
import ui.common.CloseBottomSheetMessage

/**
 * Does nothing when the fragment is detached (activity is null) or no view has focus, because
 * hiding needs the focused view's window token.
 */
fun Fragment.hideKeyboard() {
    activity?.let { activity ->
        activity.currentFocus?.let {
            val inputMethodManager = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }
}

fun Fragment.navigateUp() {
    // findNavController throws IllegalStateException unless the fragment sits inside a
    // NavHostFragment, so call this only from navigation-hosted screens.
    findNavController().navigateUp()
}

fun Fragment.openUrl(urlLink: String) {
    // The URI's scheme picks the receiving app, e.g. an https link resolves to a browser.
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(urlLink)))
}

fun Fragment.dialCustomerService() {
    val intent = Intent(Intent.ACTION_DIAL).apply {
        // ACTION_DIAL only opens the dialer with the number filled in and never places the call,
        // so no call permission is needed.
        data = Uri.parse("tel:${getString(R.string.call_us_number)}")
    }
    startActivity(intent)
}

fun Fragment.openBikeTechnicalManualPdf() {
    val uri = Uri.parse(BuildConfig.BIKE_TECHNICAL_MANUAL_URL)
    // The trailing lambda gives openLink a way to open the same URL through the generic
    // ACTION_VIEW path; whether and when it runs is decided inside openLink.
    AppConfig.openLink(uri, requireActivity()) {
        openUrl(BuildConfig.BIKE_TECHNICAL_MANUAL_URL)
    }
}

fun Fragment.openPreferenceCenter(accessToken: String) {
    // appendQueryParameter percent-encodes each value, so retURL travels as
    // %2Fs%2Fpreference-center and the access token is sent in the sid parameter.
    val uri = Uri.parse("https://cycle-login.example/cycle/secur/frontdoor.jsp")
        .buildUpon()
        .appendQueryParameter("retURL", "/s/preference-center")
        .appendQueryParameter("sid", accessToken)
        .build()
        .toString()

    openUrl(uri)
}

fun Fragment.showAccessCodeInfo() {
    // The two title/body pairs appear in list order, and a null titleColor leaves the title colour
    // to the sheet.
    CloseBottomSheetFragment(
        data = CloseBottomSheetData(
            messages = listOf(
                CloseBottomSheetMessage(
                    titleColor = null,
                    title = getString(R.string.access_code_info_title_1),
                    message = getString(R.string.access_code_info_body_1)
                ),
                CloseBottomSheetMessage(
                    titleColor = null,
                    title = getString(R.string.access_code_info_title_2),
                    message = getString(R.string.access_code_info_body_2)
                )
            )
        )
    ).show(
        childFragmentManager,
        tag
    )
}

/**
 * onConfirm is crossinline because it is called from inside the action lambda, not directly in the
 * inline body. Only the second action reaches it; the first action only dismisses.
 */
inline fun BookingDetailFragment.showDeleteActionDialog(
    @StringRes titleRes: Int,
    @StringRes actionRes: Int,
    crossinline onConfirm: () -> Unit,
) {
    ConfirmBottomSheetFragment(
        title = getString(titleRes),
        message = null,
        actions = listOf(
            BottomSheetAction(R.string.no_close, false) { it?.dismiss() },
            BottomSheetAction(actionRes, true) {
                // When it is null nothing is dismissed, but onConfirm still runs.
                it?.dismiss()
                onConfirm()
            }
        ),
        showClose = true,
        iconRes = R.drawable.ic_delete_rounded,
        cancelable = true
    ).show(
        childFragmentManager,
        tag
    )
}

/**
 * The camera option goes in as issuer and the gallery option as contractor. Each option calls its
 * lambda first and dismisses afterwards.
 */
fun Fragment.showImagePickerBottomSheet(onCamera: () -> Unit, onGallery: () -> Unit) {
    ResultFactory.showOptions(
        activity = requireActivity(),
        issuer = BottomSheetOption(getString(R.string.camera)) {
            onCamera()
            it.dismiss()
        },
        contractor = BottomSheetOption(getString(R.string.gallery)) {
            onGallery()
            it.dismiss()
        }
    )
}

/**
 * The continue-without-GPS action only closes the sheet; only retry calls onRetry, after
 * dismissing.
 */
inline fun ReportProblemFragment.showLocationFetchError(crossinline onRetry: () -> Unit) {
    ConfirmBottomSheetFragment(
        title = getString(R.string.ops_we_cant_find_your_location),
        message = getString(R.string.to_change_your_assigned_ebike_you_need_to_share_your_location),
        actions = listOf(
            BottomSheetAction(R.string.continue_without_gps, false) { it?.dismiss() },
            BottomSheetAction(R.string.retry, true) {
                it?.dismiss()
                onRetry()
            }
        ),
        showClose = true,
        iconRes = R.drawable.ic_error,
        cancelable = true
    ).show(
        childFragmentManager,
        tag
    )
}

/**
 * No cancelable argument is passed, so the constructor's default applies. The single OK action
 * only dismisses.
 */
fun EditProfileFragment.showProfileSavedInfoDialog() {
    ConfirmBottomSheetFragment(
        actions = listOf(
            BottomSheetAction(R.string.ok, true) { it?.dismiss() }
        ),
        title = getString(R.string.new_address_saved),
        message = null,
        showClose = true,
        iconRes = R.drawable.ic_check
    ).show(
        childFragmentManager,
        tag
    )
}

/**
 * Retry is the only action offered, and it dismisses before calling onRetry.
 */
inline fun Fragment.showRingLockErrorDialog(
    crossinline onRetry: () -> Unit
) {
    ConfirmBottomSheetFragment(
        title = getString(R.string.ring_lock_error_title),
        message = getString(R.string.ring_lock_error_message),
        iconRes = R.drawable.ic_error,
        showClose = true,
        actions = listOf(
            BottomSheetAction(R.string.retry, true) {
                it?.dismiss()
                onRetry()
            },
        )
    ).show(
        childFragmentManager,
        tag
    )
}

/**
 * showClose is false, so the single OK action is the sheet's own way out. onOk runs after the
 * dismiss.
 */
inline fun BookingDetailFragment.showSuccessDialog(
    @StringRes titleRes: Int,
    crossinline onOk: () -> Unit
) {
    ConfirmBottomSheetFragment(
        title = getString(titleRes),
        message = null,
        actions = listOf(
            BottomSheetAction(R.string.ok, true) {
                it?.dismiss()
                onOk()
            }
        ),
        showClose = false,
        iconRes = R.drawable.ic_success_rounded,
        cancelable = true
    ).show(
        childFragmentManager,
        tag
    )
}

/**
 * The second action relies on the constructor's defaults for its label and flag and only
 * dismisses. Only the terminate action calls onTerminate.
 */
inline fun TerminateBookingFragment.showTerminateBookingConfirmDialog(
    crossinline onTerminate: () -> Unit
) {
    ConfirmBottomSheetFragment(
        actions = listOf(
            BottomSheetAction(R.string.terminate, true) {
                it?.dismiss()
                onTerminate()
            },
            BottomSheetAction {
                it?.dismiss()
            }
        ),
        title = getString(R.string.stop_booking_message),
        message = getString(R.string.stop_booking_instructions)
    ).show(
        childFragmentManager,
        tag
    )
}
