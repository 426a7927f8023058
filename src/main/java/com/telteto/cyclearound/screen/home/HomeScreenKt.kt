/*
 * Draws the home screen: a loader while data loads, otherwise a full-screen map centred on the
 * user with a marker for each corner that has an image, a toolbar header, one booking card picked
 * from the booking state, and two round buttons at the bottom right. HomeScreenWithViewModel works
 * out the unread-notification flag from NotificationsViewModel's LiveData and passes it, with all
 * its other arguments, to HomeScreenContent. HomeScreenContent gets all its data as parameters and
 * reports each click through a callback, so the only state it keeps is the remembered camera
 * position. OfflineHomeScreen is a separate fixed layout with a disabled header.
 */
package com.telteto.cyclearound.screen.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapType
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.rememberCameraPositionState
import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.athom.CycleHomeAddHubCode
import com.telteto.cyclearound.compose.athom.CycleHomeNoBookingCard
import com.telteto.cyclearound.compose.athom.CycleHomeOnGoingBookingCard
import com.telteto.cyclearound.compose.athom.CycleHomeOnGoingRingLockBookingCard
import com.telteto.cyclearound.compose.athom.CycleHomePlannedBookingCard
import com.telteto.cyclearound.compose.athom.CycleHomeReadyBookingCard
import com.telteto.cyclearound.compose.athom.CycleLabelText
import com.telteto.cyclearound.compose.athom.CycleLoader
import com.telteto.cyclearound.compose.athom.CycleButtonRound
import com.telteto.cyclearound.compose.organism.ToolbarHeaderDisabled
import com.telteto.cyclearound.compose.organism.ToolbarHeaderLogoNotify
import com.telteto.cyclearound.domain.entity.BookingHomeState
import com.telteto.cyclearound.domain.model.BookingModel
import com.telteto.cyclearound.domain.model.CornerModel
import com.telteto.cyclearound.domain.viewmodel.NotificationsViewModel
import app.theme.Typography

/**
 * Stateless apart from the camera; the caller owns the booking, loading and notification data and
 * decides what each click does.
 */
@Composable
fun HomeScreenContent(
    userLatLng: LatLng,
    bookingState: BookingHomeState,
    booking: BookingModel?,
    isLoading: Boolean,
    hasUnreadNotifications: Boolean,
    corners: List<CornerModel>,

    onGpsRequestClick: () -> Unit,
    onAskSupportClick: () -> Unit,
    onBookingCardClicked: () -> Unit,
    onInsertCodeButtonClicked: () -> Unit,
    onAddHubCodeInfoClicked: () -> Unit,
    onNotificationClick: () -> Unit
) {
    // Booking cards sit slightly overlapping the bottom of the toolbar header
    val cardModifier = Modifier.padding(
        start = dimensionResource(id = R.dimen.material_triple),
        top = dimensionResource(id = R.dimen.toolbar_header_height) - 60.dp,
        end = dimensionResource(id = R.dimen.material_triple)
    )

    // A Box draws its children in order, each over the previous one, so the header covers the map
    // and the card covers both; with cardModifier, a header 160dp tall places the card's top at
    // 100dp, 60dp over the header.
    Box(modifier = Modifier.fillMaxSize()) {
        // While loading, nothing else is composed, not even the header or buttons.
        if (isLoading) {
            CycleLoader()
        } else {
            // Remembered only inside the else branch, so a switch to loading and back drops this
            // state and recreates it from the userLatLng of that moment.
            val cameraState = rememberCameraPositionState {
                // This initial position is used on the first composition. The effect below
                // recentres the camera when the user position changes.
                position = CameraPosition(userLatLng, 15f, 0f, 0f)
            }
            // Matches the zoom used for the first position, so a recentre returns to the same
            // zoom; MapProperties caps zoom at 18.
            val zoom = 15f
            // This runs only when the user position changes, so recompositions caused by the
            // booking state, corners or notifications keep any pan or zoom the user made.
            LaunchedEffect(userLatLng) {
                // Also runs on the first composition, setting the same position the initializer
                // already set.
                cameraState.position = CameraPosition(userLatLng, zoom, 0f, 0f)
            }

            // With isMyLocationEnabled the Maps SDK needs location permission already granted and
            // throws a SecurityException without it. The SDK's own my-location button is hidden,
            // so the only location control on screen is the round button below.
            GoogleMap(
                modifier = Modifier.fillMaxSize(),
                cameraPositionState = cameraState,
                properties = MapProperties(
                    isMyLocationEnabled = true,
                    mapType = MapType.NORMAL,
                    maxZoomPreference = 18f
                ),
                uiSettings = MapUiSettings(
                    myLocationButtonEnabled = false,
                    zoomControlsEnabled = false
                )
            ) {
                // Only corners with an image get a marker
                corners.forEach { corner ->
                    corner.imageBitmap?.let { bitmap ->
                        Marker(
                            state = MarkerState(LatLng(corner.latitude, corner.longitude)),
                            anchor = Offset(0.5f, 1.0f),
                            icon = BitmapDescriptorFactory.fromBitmap(bitmap)
                        )
                    }
                }
            }
            // Drawn after the map, so it stays above it; showNotify is the unread flag computed by
            // the caller.
            ToolbarHeaderLogoNotify(
                showNotify = hasUnreadNotifications,
                onClick = onNotificationClick
            )

            // At most one card is drawn. READY and PLANNED pass startedAt and ON_GOING passes
            // stoppedAt, so a null booking gives the card a null date. The else branch draws
            // nothing for any other state.
            when (bookingState) {
                BookingHomeState.NO_BOOKING -> {
                    CycleHomeNoBookingCard(cardModifier,
                        onButtonClicked = onBookingCardClicked
                    )
                }

                BookingHomeState.READY -> {
                    CycleHomeReadyBookingCard(cardModifier, booking?.startedAt,
                        onButtonClicked = onBookingCardClicked
                    )
                }

                BookingHomeState.PLANNED -> {
                    CycleHomePlannedBookingCard(cardModifier, booking?.startedAt,
                        onButtonClicked = onBookingCardClicked
                    )
                }

                BookingHomeState.ON_GOING -> {
                    // Comparing against a non-null enum value makes the compiler treat booking as
                    // non-null inside this branch, so stoppedAt is read without a safe call. The else
                    // branch also covers a null booking, passing no closing date.
                    if(booking?.type == com.telteto.cyclearound.domain.model.BookingType.RING_LOCK) {
                        CycleHomeOnGoingRingLockBookingCard(cardModifier, booking.stoppedAt,
                            onButtonClicked = onBookingCardClicked
                        )
                    } else {
                        CycleHomeOnGoingBookingCard(cardModifier, booking?.stoppedAt,
                            onButtonClicked = onBookingCardClicked
                        )
                    }
                }

                BookingHomeState.NO_ACCESS_CODE -> {
                    // Both callbacks are passed by position, so their order must match
                    // CycleHomeAddHubCode's parameters: insert-code first, then info.
                    CycleHomeAddHubCode(cardModifier,
                        onInsertCodeButtonClicked,
                        onAddHubCodeInfoClicked
                    )
                }

                else -> {}
            }

            // Aligned to the bottom-end of the outer Box, so the buttons float over the map's
            // bottom-right corner.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = dimensionResource(id = R.dimen.material_double))
            ) {
                Column {
                    CycleButtonRound(
                        iconRes = R.drawable.ic_location,
                        enabled = true,
                        onClick = onGpsRequestClick
                    )

                    // Fixed gap between the location and support buttons.
                    Box(modifier = Modifier.size(dimensionResource(id = R.dimen.material_double)))

                    CycleButtonRound(
                        iconRes = R.drawable.ic_report_problem,
                        enabled = true,
                        onClick = onAskSupportClick
                    )

                    // Trailing spacer keeps the lower button that far above the bottom edge.
                    Box(modifier = Modifier.size(dimensionResource(id = R.dimen.bottom_bar_height_padding)))
                }
            }
        }
    }
}

/**
 * The default viewModel() gives the instance scoped to the nearest ViewModelStoreOwner; a caller
 * can pass its own model instead.
 */
@Composable
fun HomeScreenWithViewModel(
    model: NotificationsViewModel = viewModel(),
    userLatLng: LatLng,
    bookingState: BookingHomeState,
    booking: BookingModel?,
    isLoading: Boolean,
    corners: List<CornerModel>,

    onGpsRequestClick: () -> Unit,
    onAskSupportClick: () -> Unit,
    onBookingCardClicked: () -> Unit,
    onInsertCodeButtonClicked: () -> Unit,
    onAddHubCodeInfoClicked: () -> Unit,
    onNotificationClick: () -> Unit
) {
    // Null until the LiveData first holds a value.
    val notifications by model.notifications.observeAsState()
    // A null list gives null, which is not equal to true, so false; an empty list gives false; a
    // list with one item whose readByUser is false gives true.
    val hasUnreadNotifications = notifications?.any { !it.readByUser } == true


    // Arguments are positional, so they must keep HomeScreenContent's order; the six () -> Unit
    // callbacks share a type, and swapping two of them would still compile.
    HomeScreenContent(
        userLatLng,
        bookingState,
        booking,
        isLoading,
        hasUnreadNotifications,
        corners,

        onGpsRequestClick,
        onAskSupportClick,
        onBookingCardClicked,
        onInsertCodeButtonClicked,
        onAddHubCodeInfoClicked,
        onNotificationClick
    )
}

/**
 * Takes no parameters and has no callbacks, so nothing on this screen reacts to input.
 */
@Composable
fun OfflineHomeScreen() {
    // The content Box is drawn first and the disabled header last, so the header sits on top.
    Box(modifier = Modifier.fillMaxSize()) {
        // The top padding equals the header height, so the text starts just below the header
        // instead of behind it.
        Box(
            modifier = Modifier
                .background(colorResource(R.color.white))
                .fillMaxSize()
                .padding(top = dimensionResource(id = R.dimen.toolbar_header_height))
        ) {
            Column(
                modifier = Modifier
                    .padding(
                        horizontal = dimensionResource(id = R.dimen.material_quad),
                        vertical = dimensionResource(id = R.dimen.material_double)
                    )
            ) {
                // Same style as pageTitle, but 30sp, weight 700 and 42sp line height, so the title
                // is larger than the line below it.
                CycleLabelText(
                    text = stringResource(id = R.string.oh_no_you_are_offline),
                    style = Typography.pageTitle.copy(
                        fontSize = 30.sp,
                        fontWeight = FontWeight(700),
                        lineHeight = 42.sp
                    )
                )
                // Gap between the title and the explanation.
                Box(modifier = Modifier.size(dimensionResource(id = R.dimen.material_double)))
                CycleLabelText(
                    text = stringResource(id = R.string.check_internet_connection),
                    style = Typography.pageTitle
                )
                // A null contentDescription marks the image as decorative, so accessibility
                // services skip it.
                Image(
                    painter = painterResource(id = 2131231055),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = dimensionResource(id = R.dimen.material_double),
                            vertical = dimensionResource(id = R.dimen.material_triple)
                        )
                )
            }
        }
        // Drawn last so it covers the top of the white content.
        ToolbarHeaderDisabled()
    }
}
