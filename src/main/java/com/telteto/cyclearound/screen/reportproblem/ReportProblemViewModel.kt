/*
 * Holds the state and one-shot events of the report-problem screen. On creation it looks up the
 * booking whose id is in saved state, stores it and calls fetchLocation. fetchLocation checks
 * location permission and stores the user's coordinates while a ride is active. onReportProblem
 * either defers an unaccepted bike change or sends the report through the user or booking
 * repository. onStartBookingClick moves locker bookings to ON_GOING. State leaves through
 * uiStateLiveData, and each outcome is posted on events as an Event-wrapped ReportProblemEvent.
 */
package com.telteto.cyclearound.screen.reportproblem

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import booking.UserCords
import com.google.android.gms.maps.model.LatLng
import com.telteto.cyclearound.domain.entity.BookingState
import com.telteto.cyclearound.domain.model.BookingType
import com.telteto.cyclearound.domain.usecase.LocationPermissionUseCase
import app.common.result.CompletedState
import app.common.result.DismissedState
import app.common.result.Event
import app.common.result.LoadingState
import app.common.result.Result
import app.data.BookingRepository
import app.data.UserRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger
import app.report.Cancelled
import app.report.Dismissed
import app.report.Error
import app.report.Idle
import app.report.Loading
import app.report.ReportProblemEvent
import app.report.ReportProblemState
import app.report.Submitted
import app.report.Success
import app.permission.BookingStateUpdater
import java.util.Date
import javax.inject.Inject

class ReportProblemViewModel
@Inject
constructor(
    private val bookingNetworkRepository: BookingRepository,
    private val bookingStateRepository: BookingStateUpdater,
    private val userNetworkRepository: UserRepository,
    private val locationPermissionUseCase: LocationPermissionUseCase,
    savedState: SavedStateHandle
) : ViewModel() {

    // Every change goes through update with copy, so fields not named in a call keep their current
    // values.
    private val uiStateFlow = MutableStateFlow(ReportProblemState())
    val uiStateLiveData = uiStateFlow.asLiveData()

    // Events are emitted with value inside coroutines and with postValue in the permission branch
    // of fetchLocation.
    private val mutableEvents = MutableLiveData<Event<ReportProblemEvent>>()
    val events: LiveData<Event<ReportProblemEvent>> = mutableEvents

    init {
        viewModelScope.launch {
            // If the key is missing or no booking matches, the state keeps its defaults and no
            // location fetch starts.
            val bookingId = savedState.get<Int>("bookingId")
            if (bookingId != null) {
                val booking =
                    bookingNetworkRepository.getBookingsFlow().value.firstOrNull { it.id == bookingId }
                if (booking != null) {
                    uiStateFlow.update {
                        it.copy(booking = booking)
                    }
                    Logger.log("Booking: $booking")
                    Logger.log("hasActiveBooking: ${uiStateFlow.value.isRideActive}")
                    Logger.log("hasAlreadyReassignedBike: ${uiStateFlow.value.booking?.bikeAlreadyReassigned ?: false}")
                    fetchLocation()
                }
            }
        }
    }

    fun fetchLocation() {
        // With no booking, the reassigned check compares null to true and is false, so
        // isRideActive alone decides whether to continue.
        if (!uiStateFlow.value.isRideActive || uiStateFlow.value.booking?.bikeAlreadyReassigned == true) {
            // If there is no active booking, or the bike has already been reassigned,
            // we don't need to fetch the location.
            return
        }

        if (!locationPermissionUseCase.hasLocationPermission()) {
            val hasCoarseLocation =
                ContextCompat.checkSelfPermission(
                    locationPermissionUseCase.context,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            // Both cases emit an Error: DismissedState when only coarse location is granted,
            // LoadingState when no location permission is granted.
            mutableEvents.postValue(
                if (hasCoarseLocation) {
                    // Coarse location is granted, but that is not enough
                    Event(Error(DismissedState))
                } else {
                    // No location permission is granted
                    Event(Error(LoadingState))
                }
            )
            // No coroutine is launched and isLoading is left unchanged on this path.
            return
        }

        viewModelScope.launch {
            uiStateFlow.update {
                // isLoading is set before awaiting locationPermissionUseCase, and both result
                // branches set it back to false.
                it.copy(isLoading = true)
            }
            Logger.log("Fetching user location")
            when (val result = locationPermissionUseCase()) {
                is Result.Error -> {
                    Logger.log("Get location error")
                    uiStateFlow.update {
                        it.copy(isLoading = false)
                    }
                    // The observer shows the location error for Cancelled and pops back when it is
                    // dismissed.
                    mutableEvents.value = Event(Cancelled)
                }

                is Result.Success<Location> -> {
                    Logger.log("Get location success: ${result.value}")
                    // This reads isNearBooking before userCords is stored below, so it reflects
                    // the previous coordinates.
                    Logger.log("Can change bike: ${uiStateFlow.value.isNearBooking}")
                    val userCoords = UserCords(
                        LatLng(result.value.latitude, result.value.longitude),
                        Date()
                    )
                    uiStateFlow.update {
                        it.copy(isLoading = false, userCords = userCoords)
                    }
                }
            }
        }
    }

    fun onReportProblem(
        message: String,
        updateBikeDetail: Boolean,
        hasAccepted: Boolean
    ) {
        val hasBooking = uiStateFlow.value.booking != null
        // For example, updateBikeDetail true while not near the booking gives false, and the
        // report is sent without a bike change.
        val canChangeBike = uiStateFlow.value.isNearBooking && updateBikeDetail
        // A bike change that is not accepted yet keeps the message and moves on to the delivery screen
        if (hasBooking && canChangeBike && !hasAccepted) {
            uiStateFlow.update {
                it.copy(changeBikeMessage = message)
            }
            // Nothing is sent and isLoading is untouched; the observer navigates on Success, and
            // the message stays in state as changeBikeMessage.
            mutableEvents.value = Event(Success)
            return
        }
        uiStateFlow.update {
            // isLoading is set before the coroutine starts, so loading shows at once.
            it.copy(isLoading = true)
        }
        viewModelScope.launch {
            if (!hasBooking) {
                // Without a booking the report goes through the user repository
                when (val result =
                    userNetworkRepository.reportUserProblem(additionalDetails = message)) {
                    is Result.Success -> {
                        // The observer navigates away on Loading.
                        mutableEvents.value = Event(Loading)
                    }

                    is Result.Error -> {
                        uiStateFlow.update {
                            it.copy(isLoading = false)
                        }
                        mutableEvents.value = Event(Error(result.errorType))
                    }
                }
            } else {
                // With a booking the report is sent for it and the updated booking is kept
                val bookingId = uiStateFlow.value.booking?.id ?: -1
                // canChangeBike and updateBikeDetail differ when a bike change was requested away
                // from the booking.
                when (
                    val result = bookingNetworkRepository.reportProblem(
                        bookingId,
                        canChangeBike,
                        updateBikeDetail,
                        message
                    )
                ) {
                    is Result.Success -> {
                        uiStateFlow.update {
                            // The stored booking is replaced by the returned one, so later reads
                            // of bikeAlreadyReassigned and isNearBooking use the server's version.
                            it.copy(isLoading = false, booking = result.value)
                        }
                        if (canChangeBike) {
                            // The observer has no branch for Idle, so a bike change ends here on
                            // screen, while a plain report emits Loading.
                            mutableEvents.value = Event(Idle)
                        } else {
                            mutableEvents.value = Event(Loading)
                        }
                    }

                    is Result.Error -> {
                        uiStateFlow.update {
                            it.copy(isLoading = false)
                        }
                        mutableEvents.value = Event(Error(result.errorType))
                    }
                }
            }
        }
    }

    fun onStartBookingClick() {
        val booking = uiStateFlow.value.booking
        if (booking == null) {
            // With no booking, the error case is CompletedState and no repository is called.
            mutableEvents.value = Event(Error(CompletedState))
            return
        }
        when (booking.type) {
            BookingType.LOCKER -> {
                // Only a locker booking not yet ON_GOING needs the state update; one already
                // ON_GOING emits Submitted at once, with no network call.
                if (uiStateFlow.value.booking?.status != BookingState.ON_GOING) {
                    uiStateFlow.update {
                        it.copy(isLoading = true)
                    }
                    viewModelScope.launch {
                        when (val result =
                            bookingStateRepository.updateBookingState(
                                booking,
                                BookingState.ON_GOING
                            )) {
                            is Result.Success -> {
                                uiStateFlow.update {
                                    it.copy(isLoading = false)
                                }
                                // The same Submitted event as the already-ON_GOING branch, so
                                // listeners cannot tell the two apart.
                                mutableEvents.value = Event(Submitted)
                            }

                            is Result.Error -> {
                                uiStateFlow.update {
                                    it.copy(isLoading = false)
                                }
                                mutableEvents.value = Event(Error(result.errorType))
                            }
                        }
                    }
                } else {
                    mutableEvents.value = Event(Submitted)
                }
            }

            BookingType.RING_LOCK -> {
                // Ring-lock bookings get no state change here, only the Dismissed event.
                mutableEvents.value = Event(Dismissed)
            }
        }
    }
}
