/*
 * Turns an AppError (or null) into a reaction in the hosting fragment. Permission and
 * device-setting states navigate to the permission request screen. The two location-distance cases
 * show a two-button sheet wired to retry and support. Every other failure shows a single-button
 * error sheet. handleError picks the case, and dispatchError builds a ConfirmBottomSheetFragment
 * from string resource ids and shows it on the fragment's child fragment manager, so the fragment
 * must be attached to an activity whenever a sheet is shown.
 */
package com.telteto.cyclearound.utils.handler

import android.app.Activity
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.telteto.cyclearound.R
import com.telteto.cyclearound.screen.bottomsheet.ConfirmBottomSheetFragment
import com.telteto.cyclearound.screen.permission.PermissionRequestType
import app.common.result.AppError
import app.common.result.CancelledState
import app.common.result.CertificateFailure
import app.common.result.CompletedState
import app.common.result.ConflictFailure
import app.common.result.DuplicateFailure
import app.common.result.ForbiddenFailure
import app.common.result.GatewayFailure
import app.common.result.GoneFailure
import app.common.result.IdleState
import app.common.result.LoadingState
import app.common.result.LockedFailure
import app.common.result.MaintenanceFailure
import app.common.result.NetworkFailure
import app.common.result.OfflineFailure
import app.common.result.ParseFailure
import app.common.result.PaymentFailure
import app.common.result.PendingState
import app.common.result.ReadyState
import app.common.result.ServerFailure
import app.common.result.TimeoutFailure
import app.common.result.UnknownFailure
import app.common.result.UnprocessableFailure
import app.common.result.ValidationFailure
import app.di.ToPermissionRequest
import location.LocationPermissionError
import app.navigation.safeNavigate
import app.bottomsheet.BottomSheetAction
import support.SupportHandler

/**
 * Holds the fragment used for navigation, string lookup and showing sheets, and the support
 * handler that the report-problem button opens.
 */
class ErrorHandler(private val fragment: Fragment, private val supportHandler: SupportHandler) {

    fun handleError(error: AppError?, onRetry: (() -> Unit)?) {
        // A null error matches no branch here and falls through to the inner else, which shows a
        // sheet titled with R.string.error, with no message and a single OK button.
        when (error) {
            is LoadingState -> {
                // Two screens can request this permission. When the current destination is
                // reportProblemFragment the report-problem variant is used; otherwise, including
                // when there is no current destination, the map-starting variant is used.
                fragment.findNavController().safeNavigate(
                    ToPermissionRequest(
                        type = if (fragment.findNavController().currentDestination?.id == R.id.reportProblemFragment) PermissionRequestType.LOCATION_PERMISSION_REPORT_PROBLEM
                        else PermissionRequestType.LOCATION_PERMISSION_MAP_STARTING
                    )
                )
            }

            is CompletedState -> {
                fragment.findNavController().safeNavigate(
                    ToPermissionRequest(
                        type = if (fragment.findNavController().currentDestination?.id == R.id.reportProblemFragment) PermissionRequestType.FINE_LOCATION_PERMISSION_REPORT_PROBLEM
                        else PermissionRequestType.FINE_LOCATION_PERMISSION_MAP_STARTING
                    )
                )
            }

            is CancelledState -> {
                fragment.findNavController().safeNavigate(
                    ToPermissionRequest(type = PermissionRequestType.BLUETOOTH_PERMISSION_CONNECTING_TO_BIKE)
                )
            }

            is PendingState -> {
                fragment.findNavController().safeNavigate(
                    ToPermissionRequest(type = PermissionRequestType.BLUETOOTH_DISABLED_CONNECTING_TO_BIKE)
                )
            }

            is IdleState -> {
                fragment.findNavController().navigate(
                    ToPermissionRequest(type = PermissionRequestType.LOCATION_DISABLED_CONNECTING_TO_BIKE)
                )
            }

            is TimeoutFailure, ReadyState -> {
                // TimeoutFailure is matched by type and ReadyState by equality. The conditions
                // then compare against TimeoutFailure, so only that case gets the locker_too_far
                // strings, while ReadyState gets the GPS strings and a plain OK. Both cases add a
                // report-problem button that opens support, and OK runs onRetry when one is given.
                dispatchError(
                    title = if (error == TimeoutFailure) R.string.locker_too_far_title else R.string.temporary_gps_issue,
                    message = if (error == TimeoutFailure) R.string.locker_too_far_message else R.string.report_problem_and_leave_bike_at_corner,
                    ok = if (error == TimeoutFailure) R.string.ok_ill_get_close else R.string.ok,
                    cancel = R.string.report_problem,
                    onOk = onRetry,
                    onCancel = { supportHandler.openSupport() }
                )
            }

            is LocationPermissionError -> return

            else -> {
                // Each remaining failure type maps to exactly one message string, under the
                // default error title and OK button. Unmatched types, including null, get the bare
                // default sheet.
                when (error) {
                    is NetworkFailure -> dispatchError(message = R.string.max_bookings_months_error)
                    is ValidationFailure -> dispatchError(message = R.string.all_bikes_are_in_maintenance_error)
                    is OfflineFailure -> dispatchError(message = R.string.booking_in_closing_days_error)
                    is MaintenanceFailure ->dispatchError(message = R.string.booking_in_closing_weekend_error)
                    is CertificateFailure -> dispatchError(message = R.string.booking_wrong_dates_error)
                    is DuplicateFailure -> dispatchError(message = R.string.invalid_booking_dates_error)
                    is ParseFailure -> dispatchError(message = R.string.overlapping_bookings_error)
                    is GatewayFailure -> dispatchError(message = R.string.invalid_corner_id_error)
                    is LockedFailure -> dispatchError(message = R.string.booking_min_days_error)
                    is PaymentFailure -> dispatchError(message = R.string.booking_max_days_error)
                    is UnprocessableFailure -> dispatchError(message = R.string.invalid_status_flow_error)
                    is ServerFailure -> dispatchError(message = R.string.operation_not_executable_error)
                    is ForbiddenFailure -> dispatchError(message = R.string.not_available_bikes_error)
                    is GoneFailure -> dispatchError(message = R.string.booking_in_maintenance_days)
                    is ConflictFailure -> dispatchError(message = R.string.all_bikes_are_booked_error)
                    is UnknownFailure -> dispatchError(message = R.string.booking_in_closing_hours_error)
                    else -> dispatchError()
                }
            }
        }
    }

    /**
     * With all defaults this gives a dismissable sheet titled R.string.error with a single OK
     * action. A cancel action is added only when a cancel string id is passed.
     */
    private fun dispatchError(
        @StringRes title: Int? = null,
        @StringRes message: Int? = null,
        @StringRes ok: Int? = null,
        @StringRes cancel: Int? = null,
        dismissable: Boolean = true,
        onOk: (() -> Unit)? = null,
        onCancel: (() -> Unit)? = null,
    ) {
        // fragment.activity is cast to a non-null Activity, so this throws if the fragment is
        // detached. The sheet is shown under the host fragment's tag.
        ConfirmBottomSheetFragment(
            title = (fragment.activity as Activity).getString(title ?: R.string.error),
            message = message?.let { (fragment.activity as Activity).getString(it) },
            actions = buildList {
                // The OK action is always present and is labelled R.string.ok when no ok id is
                // given. It dismisses the sheet first and then runs onOk, if any.
                add(BottomSheetAction(ok ?: R.string.ok, true) {
                    it?.dismiss()
                    onOk?.invoke()
                })
                // Skipped when cancel is null, which leaves a single-button sheet, as in every
                // message-only case above.
                cancel?.let {
                    add(BottomSheetAction(it, false) { bottomSheet ->
                        bottomSheet?.dismiss()
                        onCancel?.invoke()
                    })
                }
            },
            dismissable
        ).show(fragment.childFragmentManager, fragment.tag)
    }
}
