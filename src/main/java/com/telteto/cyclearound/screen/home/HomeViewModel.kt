/*
 * Builds the home screen state from hub, booking, user-type and location data, and reports one-off
 * results through a separate event stream. Construction starts concurrent collectors for hubs and
 * bookings, each writing into the shared uiState; hub updates also trigger marker image loading.
 * Bookings are collected only while the user type allows it, and the highest-priority active
 * booking drives the booking card. Location is fetched at start only when permission is already
 * held; startBooking moves the current booking to ON_GOING.
 */
package com.telteto.cyclearound.screen.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.common.result.Event
import app.common.result.Result
import app.data.BookingRepository
import app.data.HubRepository
import app.data.NotificationRepository
import app.data.UserRepository
import app.permission.BookingStateUpdater
import booking.BookingError
import booking.GenerateMarkers
import booking.HomeEvent
import booking.HomeUiState
import booking.UserCords
import com.google.android.gms.maps.model.LatLng
import com.telteto.cyclearound.domain.entity.BookingHomeState
import com.telteto.cyclearound.domain.entity.BookingState
import com.telteto.cyclearound.domain.model.UserType
import com.telteto.cyclearound.domain.usecase.LoadCornerImageUseCase
import com.telteto.cyclearound.domain.usecase.LocationPermissionUseCase
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class HomeViewModel(
  private val locationPermissionUseCase: LocationPermissionUseCase,
  val bookingNetworkRepository: BookingRepository,
  private val notificationNetworkRepository: NotificationRepository,
  private val bookingUseCase: BookingStateUpdater,
  private val hubRepository: HubRepository,
  private val hubListUseCase: LoadCornerImageUseCase,
  private val userRepository: UserRepository,
) :
  ViewModel() {
  /**
   * Single source of UI state; every branch below changes it through update, so concurrent
   * collectors each copy only the fields they own.
   */
  internal val uiState = MutableStateFlow(HomeUiState())
  val uiStateLiveData = uiState.asLiveData()

  /**
   * Carries one-shot outcomes (markers to draw, errors) apart from the persistent state, so they
   * are not replayed as part of uiState.
   */
  private val resultLiveData = MutableLiveData<Event<HomeEvent>>()
  val resultData
    get() = resultLiveData

  init {
    viewModelScope.launch {
      // Loading is cleared only by the booking collector or the NO_ACCESS_CODE branch; any other
      // user type leaves it true.
      uiState.update { it.copy(isLoading = true) }
      notificationNetworkRepository.getNotifications()
      // Each collector runs in its own child coroutine because collect suspends for as long as the
      // flow emits; without this the code after it would never run.
      launch {
        hubRepository.getHubs()
        // Every hub emission flattens the corners of all hubs into one list, replacing the
        // previous corners, then reloads marker images for that list.
        hubRepository.getHubsFlow().collect { hubs ->
          val cornerList = hubs.flatMap { it.corners }
          uiState.update { it.copy(corners = cornerList) }
          when (val markerImagesResult = hubListUseCase(ArrayList(cornerList))) {
            is Result.Success -> {
              val bitmapList = markerImagesResult.value
              // An empty image list sends no event, so the screen keeps whatever markers it had.
              if (bitmapList.isNotEmpty()) {
                resultLiveData.value = Event(GenerateMarkers(bitmapList))
              }
            }

            is Result.Error -> {
              resultLiveData.value = Event(BookingError(markerImagesResult.errorType))
            }
          }
        }
      }
      launch {
        // collectLatest cancels the booking collection started for the previous user type when the
        // type changes.
        userRepository.getUserTypeFlow().collectLatest { type ->
          when (type) {
            UserType.FLAT_USER, UserType.NON_FLAT_USER, UserType.UNKNOWN  -> {
              // Called before the flow is collected, on every switch into one of these user types.
              bookingNetworkRepository.getBookings(null)
              // Collected until the user type changes: collectLatest then cancels it.
              bookingNetworkRepository.getBookingsFlow().collect { bookingList ->
                val plannedBooking =
                  bookingList.find { booking -> booking.status == BookingState.PLANNED }
                val readyBooking =
                  bookingList.find { booking -> booking.status == BookingState.READY }
                val onGoingBooking =
                  bookingList.find { booking -> booking.status == BookingState.ON_GOING }
                uiState.update {
                  // Branch order sets priority: ON_GOING over READY over PLANNED. A list holding a
                  // PLANNED and a READY booking shows READY; a list with none of these statuses
                  // falls to NO_BOOKING.
                  when {
                    bookingList.isEmpty() -> {
                      it.copy(bookingCardState = BookingHomeState.NO_BOOKING, isLoading = false)
                    }

                    onGoingBooking != null -> {
                      it.copy(
                        bookingCardState = BookingHomeState.ON_GOING,
                        booking = onGoingBooking,
                        isLoading = false
                      )
                    }

                    readyBooking != null -> {
                      it.copy(
                        bookingCardState = BookingHomeState.READY,
                        booking = readyBooking,
                        isLoading = false
                      )
                    }

                    plannedBooking != null -> {
                      it.copy(
                        bookingCardState = BookingHomeState.PLANNED,
                        booking = plannedBooking,
                        isLoading = false
                      )
                    }

                    else -> {
                      it.copy(bookingCardState = BookingHomeState.NO_BOOKING, isLoading = false)
                    }
                  }
                }
              }
            }
            UserType.NO_ACCESS_CODE -> {
              uiState.update { it.copy(bookingCardState = BookingHomeState.NO_ACCESS_CODE, isLoading = false) }
            }
            else -> {}
          }
        }
      }
      // Checked once, right after both collectors are launched, without waiting for either to
      // emit.
      if (locationPermissionUseCase.hasLocationPermission()) {
        fetchGpsLocation()
      }

    }

  }

  /**
   * Stores the position with the current time as lastUpdate; a failed lookup leaves userCords
   * unchanged and posts an error event.
   */
  fun fetchGpsLocation() {
    viewModelScope.launch {
      when (val currentLocation = locationPermissionUseCase()) {
        is Result.Success -> {
          val location = currentLocation.value
          uiState.update {
            it.copy(
              userCords = UserCords(
                LatLng(location.latitude, location.longitude),
                lastUpdate = Date()
              )
            )
          }
          uiState.value = uiState.value
        }

        is Result.Error -> {
          resultLiveData.value = Event(BookingError(currentLocation.errorType))
        }
      }

    }
  }

  fun startBooking() {
    viewModelScope.launch {
      // Does nothing when no booking is in the state, for example while the card shows NO_BOOKING.
      val currentBooking = uiState.value.booking ?: return@launch
      // Success leaves uiState untouched here; only a failure produces an event.
      when (val bookingState =
        bookingUseCase.updateBookingState(currentBooking, BookingState.ON_GOING)) {
        is Result.Success -> {

        }

        is Result.Error -> {
          resultLiveData.value = Event(BookingError(bookingState.errorType))
        }

      }
    }
  }
}
