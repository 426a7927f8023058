/*
 * Hosts the home screen as Compose content inside a fragment and picks the online or offline
 * screen from the network checker's connection state. The online screen reads the view model's UI
 * state LiveData, and its callbacks call the view model, open support or navigation, or post
 * events into the view model's resultData. Those events, and the booking LiveData from the booking
 * repository, go to observers that are bound to the view lifecycle and given this fragment. A
 * change in location permission state triggers a GPS fetch, and the notification permission is
 * requested each time the view is created.
 */
package com.telteto.cyclearound.screen.home

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.livedata.observeAsState
import androidx.fragment.app.viewModels
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import booking.BookingObserver
import booking.ConfirmTerminateBooking
import booking.DismissEvent
import booking.HomeUiState
import com.telteto.cyclearound.domain.entity.BookingHomeState
import booking.NavigateToBookingDetails
import booking.RefreshEvent
import base.BaseFragment
import com.telteto.cyclearound.R
import view.bindings.HomeFragmentBinding
import com.telteto.cyclearound.domain.model.BookingType
import com.telteto.cyclearound.domain.model.CornerModel
import com.telteto.cyclearound.utils.domain.observeEvent
import com.telteto.cyclearound.utils.extension.showAccessCodeInfo
import com.telteto.cyclearound.utils.handler.ErrorHandler
import com.telteto.cyclearound.utils.permission.LocationPermissionHandler
import network.NetworkConnectionChecker
import app.navigation.navigate
import dagger.hilt.android.AndroidEntryPoint
import com.telteto.cyclearound.utils.extension.viewBinding
import app.common.result.Event
import javax.inject.Inject
import permission.NotificationPermissionHandler
import support.SupportHandler

@AndroidEntryPoint
class HomeFragment : BaseFragment(R.layout.home_fragment) {

    private val binding by viewBinding(HomeFragmentBinding::bind)

    /**
     * Hilt sets these injected fields before onViewCreated runs, so they can be read there.
     */
    @Inject
    lateinit var supportHandler: SupportHandler

    @Inject
    override lateinit var errorHandler: ErrorHandler

    @Inject
    lateinit var locationPermissionHandler: LocationPermissionHandler

    @Inject
    lateinit var notificationPermissionHandler: NotificationPermissionHandler

    @Inject
    lateinit var networkConnectionChecker: NetworkConnectionChecker

    /**
     * Kept public because GenerateMarkerLambda reads fragment.viewModel to update the corners.
     */
    val viewModel by viewModels<HomeViewModel>()

    @Suppress("LongMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.homeScreen.setContent {
            // The HomeUiState() initial value keeps state non-null before the LiveData first
            // emits, and each new emission recomposes this content.
            val state = viewModel.uiStateLiveData.observeAsState(HomeUiState()).value

            // With no initial value this is null until the checker emits, and null differs from
            // Connected, so the offline screen shows until a Connected value arrives.
            if (networkConnectionChecker.connectionState.observeAsState().value == NetworkConnectionChecker.Connected) {
                HomeScreenWithViewModel(
                    userLatLng = state.userCords.latLng,
                    bookingState = state.bookingCardState,
                    booking = state.booking,
                    isLoading = state.isLoading,
                    corners = state.corners,
                    onGpsRequestClick = { viewModel.fetchGpsLocation() },
                    onAskSupportClick = { supportHandler.openSupport() },
                    onBookingCardClicked = {
                        val uiState = viewModel.uiState
                        val booking = uiState.value.booking
                        val bookingCardState = uiState.value.bookingCardState
                        val resultData = viewModel.resultData
                        when (bookingCardState) {
                            // NO_ACCESS_CODE does nothing. The booking and card
                            // state come from uiState at tap time, not from the state this
                            // composition rendered.
                            BookingHomeState.NO_BOOKING -> {
                                // A tap with no booking posts a refresh request to the event
                                // observer registered below.
                                resultData.value = Event(RefreshEvent)
                            }
                            BookingHomeState.PLANNED -> {
                                // The booking is read from uiState again here; if it is null, no
                                // navigation event is posted.
                                uiState.value.booking?.let {
                                    resultData.value = Event(NavigateToBookingDetails(it.id))
                                }
                            }
                            BookingHomeState.READY -> {
                                // In READY a locker booking is started in the view model, while a
                                // ring lock posts a dismiss event; a null booking or any other
                                // type does nothing.
                                when (booking?.type) {
                                    BookingType.LOCKER -> {
                                        viewModel.startBooking()
                                    }
                                    BookingType.RING_LOCK -> {
                                        resultData.value = Event(DismissEvent)
                                    }
                                    else -> {}
                                }
                            }
                            BookingHomeState.ON_GOING -> {
                                // In ON_GOING a locker booking asks for confirmation to terminate
                                // by id, while a ring lock posts a dismiss event.
                                when (booking?.type) {
                                    BookingType.LOCKER -> {
                                        uiState.value.booking?.let {
                                            resultData.value = Event(ConfirmTerminateBooking(it.id))
                                        }
                                    }
                                    BookingType.RING_LOCK -> {
                                        resultData.value = Event(DismissEvent)
                                    }
                                    else -> {}
                                }
                            }
                            else -> {}
                        }
                    },
                    onInsertCodeButtonClicked = {
                        navigate(
                            findNavController(),
                            ActionOnlyNavDirections(R.id.toAddHubCodeNavGraph)
                        )
                    },
                    onAddHubCodeInfoClicked = {
                        showAccessCodeInfo()
                    },
                    onNotificationClick = {
                        navigate(findNavController(), ActionOnlyNavDirections(R.id.toNotificationGraph))
                    },
                )
            } else {
                // Shown for every connection state other than Connected, including the null before
                // the first value.
                OfflineHomeScreen()
            }
        }

        // Bound to viewLifecycleOwner, so observation ends when the view is destroyed and is
        // registered again when the view is recreated.
        viewModel.resultData.observeEvent(viewLifecycleOwner, HomeEventObserver(this))
        // The emitted value is ignored: any permission state, granted or not, starts a GPS fetch,
        // and LiveData also delivers its current value when observation starts.
        locationPermissionHandler.state.observe(viewLifecycleOwner) {
            viewModel.fetchGpsLocation()
        }
        // The booking stream comes from the repository exposed by the view model and is handled by
        // BookingObserver with this fragment.
        viewModel.bookingNetworkRepository.getBookingLiveData().observeEvent(
            viewLifecycleOwner,
            BookingObserver(this)
        )
        // Runs on every onViewCreated, so the request is made again when the view is recreated.
        notificationPermissionHandler.requestPermission(this)
    }

    /**
     * Shows the corners with their rendered markers on the map.
     */
    fun addMarker(corners: List<CornerModel>) = GenerateMarkerLambda(this)(corners)
}
