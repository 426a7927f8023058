/*
 * Routes each HomeEvent sent to the home screen into a navigation, marker or error-handling call
 * on the owning HomeFragment. The checks are independent ifs rather than a when, so a BookingError
 * reaches two branches. A location-permission error first goes to the permission handler. Every
 * non-null error type then goes to the general error handler.
 */
package com.telteto.cyclearound.screen.home

import androidx.lifecycle.Observer
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import app.common.result.DismissedState
import booking.BookingError
import booking.ConfirmTerminateBooking
import booking.DismissEvent
import booking.GenerateMarkers
import booking.HomeEvent
import booking.NavigateToBookingDetails
import booking.RefreshEvent
import booking.ToDetailBooking
import booking.ToRingLockBooking
import booking.ToTerminateBooking
import com.telteto.cyclearound.R
import com.telteto.cyclearound.utils.extension.inflateMarker
import app.navigation.safeNavigate
import permission.LocationPermissionError

internal class HomeEventObserver(private val fragment: HomeFragment) : Observer<HomeEvent> {
    override fun onChanged(event: HomeEvent) {
        if (event is BookingError) {
            val error = event.errorType
            if (error is LocationPermissionError)
                fragment.locationPermissionHandler.handleLocationPermissionError(error, R.string.permission_user_location)
        }
        if (event is RefreshEvent) {
            // Navigates to the booking content nav graph by its action id, with no arguments.
            fragment.findNavController().safeNavigate(ActionOnlyNavDirections(R.id.toBookingContentNavGraph))
        }
        if (event is DismissEvent) {
            // Takes the booking from the latest UI state. If the state or its booking is null,
            // there is nothing to ring-lock, so DismissedState is reported instead.
            fragment.viewModel.uiStateLiveData.value?.booking?.let {
                fragment.findNavController().safeNavigate(ToRingLockBooking(it.id))
            } ?: run {
                // no active booking to continue with
                fragment.errorHandler.handleError(DismissedState, null)
            }
        }
        if (event is GenerateMarkers) {
            // requireContext throws if the fragment is detached, so this event must arrive while
            // it is attached. The callback hands its result to fragment.addMarker.
            inflateMarker(event.corners, fragment.requireContext()
            ) { fragment.addMarker(it) }
        }
        if (event is ConfirmTerminateBooking)
            fragment.findNavController().safeNavigate(ToTerminateBooking(event.bookingId))
        if (event is NavigateToBookingDetails) //route to detail booking screen
            fragment.findNavController().safeNavigate(ToDetailBooking(event.bookingId))
        // Runs after the permission branch above. A permission error therefore also reaches the
        // general handler, and a null errorType is ignored.
        if (event is BookingError) {
            event.errorType?.let { fragment.errorHandler.handleError(it, null) }
        }
    }
}
