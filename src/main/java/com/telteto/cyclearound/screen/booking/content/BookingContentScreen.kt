/*
 * Builds the booking screen, where the user picks a corner, a date range and pickup and drop-off
 * times, and checks bike availability. BookingContentScreen reads hubs from HubsViewModel as
 * LiveData and keeps only active hubs. It flattens their corners into one list and passes that
 * list, with every other argument unchanged, to BookingContent, unless isWaitingForActivation
 * swaps in WaitingForActivationScreen. BookingContent holds no booking state of its own: it draws
 * only from its parameters and sends every tap or selection back through a callback. It stacks a
 * scrolling column under a toolbar and a bottom bar that both sit on top of it in one Box.
 */
package com.telteto.cyclearound.screen.booking.content

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.common.result.DateSelection
import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.athom.CycleOutlinedButton
import com.telteto.cyclearound.compose.athom.CycleIcon
import com.telteto.cyclearound.compose.athom.CycleLabelText
import com.telteto.cyclearound.compose.athom.CycleLinkifyText
import com.telteto.cyclearound.compose.organism.AvailableBikeBottomView
import com.telteto.cyclearound.compose.organism.CycleHorizontalCalendar
import com.telteto.cyclearound.compose.organism.CornersView
import com.telteto.cyclearound.compose.organism.CycleTimePickerDialog
import com.telteto.cyclearound.compose.organism.ToolbarHeaderBack
import com.telteto.cyclearound.domain.model.BikeAvailability
import com.telteto.cyclearound.domain.model.CornerModel
import com.telteto.cyclearound.domain.viewmodel.HubsViewModel
import com.telteto.cyclearound.screen.booking.waitingforactivation.WaitingForActivationScreen
import app.theme.Typography.bodyEmphasis
import app.theme.Typography.labelMedium
import app.theme.Typography.labelRegular
import app.theme.Typography.subheadingRegular

/**
 * Static, parameterless legend that explains the availability colours; FlowRow is still
 * experimental in Compose, which is why the opt-in is needed.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun BikesAvailabilityLegend() {
    // The background comes before the padding in the modifier chain, so the light grey fills the
    // padded edges as well, not just the inner content.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(R.color.light_grey))
            .padding(
                horizontal = dimensionResource(R.dimen.material_triple),
                vertical = dimensionResource(R.dimen.material_double)
            )
    ) {
        CycleLabelText(
            text = stringResource(R.string.bikes_availability),
            style = subheadingRegular,
        )
        // FlowRow moves chips that do not fit onto the next line instead of clipping them as a Row
        // would, so the legend still fits narrow screens or long translations.
        FlowRow(
            modifier = Modifier.padding(top = dimensionResource(R.dimen.material_double)),
        ) {
            RoundedDescription(
                text = stringResource(R.string.available_bikes),
                textColor = colorResource(R.color.text_grey),
                background = colorResource(R.color.green),
            )
            RoundedDescription(
                text = stringResource(R.string.available_electric_bikes),
                textColor = colorResource(R.color.text_grey),
                background = colorResource(R.color.yellow),
            )
            RoundedDescription(
                text = stringResource(R.string.availability_partially_free),
                textColor = colorResource(R.color.text_grey),
                background = colorResource(R.color.light_grey_3),
            )
            // Only this last chip sets isLastElement to true; the other three keep the default.
            RoundedDescription(
                text = stringResource(R.string.all_reserved),
                textColor = colorResource(R.color.text_grey),
                background = colorResource(R.color.dark_grey),
                isLastElement = true,
            )
        }
    }
}

/**
 * Stateless layout: the caller owns the selected corner, dates, times and loading and error
 * states, and receives each user action through the matching callback. Because recomposition
 * redraws from the new arguments, a change only shows once the caller passes the updated value
 * back in.
 */
@Composable
fun BookingContent(
    isBikeAvailable: Boolean,
    corners: List<CornerModel>,
    bikeTimeStart: String?,
    bikeTimeEnd: String?,
    bikeAvailabilities: List<BikeAvailability>,
    onBikeAvailabilitiesLegendClick: () -> Unit,
    bookingStartedAt: String,
    bookingStoppedAt: String,
    reservationError: BookingReservationError? = null,
    dateSelection: DateSelection,
    onDateSelectionChanged: (DateSelection) -> Unit,
    selectedCorner: CornerModel,
    onCornerClicked: (CornerModel) -> Unit,
    onRateListClick: (() -> Unit)? = null,
    onBackClicked: () -> Unit,
    isBookingEnabled: Boolean = false,
    availableBikes: Int,
    onMonthChanged: (Int, Int) -> Unit,
    onContinueClicked: () -> Unit,
    onStartTimeSelected: (String) -> Unit,
    onStopTimeSelected: (String) -> Unit,
    rangeDays: Int?,
    selectedDay: Int?,
    isDateEditable: Boolean,
    showDeleteButton: Boolean,
    onDeleteClicked: () -> Unit,
    onPickupTimeClick: () -> Unit,
    onDropOffTimeClick: () -> Unit,
    isLoadingBikes: Boolean = false
) {
    // Created here and handed to CornersView so the horizontal position of the corner list is kept
    // when this function recomposes.
    val listState = rememberLazyListState()
    // Scroll state for the outer column's verticalScroll, remembered so the vertical position
    // survives recomposition.
    val scroll = rememberScrollState()
    // With availableBikes = 3 the padding is bike_bottom_bar_height; with 0 or any negative count
    // it is no_bike_bottom_bar_height. The bottom bar is drawn over this column, so this padding
    // lets the last items scroll up above it.
    val bottomBarPadding = if (availableBikes > 0) R.dimen.bike_bottom_bar_height else R.dimen.no_bike_bottom_bar_height
    // Box draws its children in order, so the toolbar and the bottom bar declared after the column
    // are painted over it.
    Box {
        // The padding comes after verticalScroll, so it belongs to the scrolled content: the top
        // gap of toolbar height keeps the first item below the overlaid toolbar at rest and
        // scrolls away with the content.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .verticalScroll(scroll)
                .background(colorResource(R.color.white))
                .padding(
                    top = dimensionResource(R.dimen.toolbar_header_height),
                    bottom = dimensionResource(bottomBarPadding)
                )
        ) {
            // Arguments are positional: the corner list, the shared list state, the highlighted
            // corner and the click callback, in that order.
            CornersView(corners, listState, selectedCorner, onCornerClicked)
            Column(
                modifier = Modifier
                    .padding(
                        horizontal = dimensionResource(R.dimen.material_double),
                        vertical = dimensionResource(R.dimen.material_single),
                    )
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Center
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    CycleLabelText(
                        text = stringResource(R.string.date_and_hour),
                        style = bodyEmphasis
                    )
                    // This icon and the one in the calendar guide row both fire
                    // onBikeAvailabilitiesLegendClick, so both lead to the same action.
                    CycleIcon(resourceId = R.drawable.ic_info) { onBikeAvailabilitiesLegendClick() }
                }
                CycleLabelText(
                    text = stringResource(R.string.pick_booking_start_and_booking_end),
                    style = subheadingRegular,
                )
            }
            Column {
                // After the two named arguments, the last three are positional, so their order
                // must match the calendar's parameter list. isDateEditable and onMonthChanged are
                // passed through as given.
                CycleHorizontalCalendar(
                    dateSelection = dateSelection,
                    onDateSelectionChanged = onDateSelectionChanged,
                    bikeAvailabilities,
                    isDateEditable,
                    onMonthChanged
                )
                // The legend always shows under the calendar, whatever the selection or loading
                // state.
                BikesAvailabilityLegend()
            }
            Column(
                modifier = Modifier
                    .padding(vertical = dimensionResource(R.dimen.material_double))
            ) {
                Row(
                    modifier = Modifier
                        .padding(horizontal = dimensionResource(R.dimen.material_double))
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Weights of 0.48, 0.04 and 0.48 add up to 1, so each picker gets about half
                    // the row and the spacer a small gap. Only this start picker follows
                    // isDateEditable.
                    CycleTimePickerDialog(
                        modifier = Modifier.weight(.48f),
                        shownTime = bookingStartedAt,
                        onTimeSelected = { onStartTimeSelected(it) },
                        containerColor = R.string.reservation_start,
                        onClick = { onPickupTimeClick() },
                        isInteractive = isDateEditable
                    )
                    Spacer(
                        Modifier
                            .width(1.dp)
                            .weight(.04f)
                    )
                    // The end picker always passes isInteractive = true, so the drop-off time can
                    // still be changed while the start date and time are locked.
                    CycleTimePickerDialog(
                        modifier = Modifier.weight(.48f),
                        shownTime = bookingStoppedAt,
                        onTimeSelected = { onStopTimeSelected(it) },
                        containerColor = R.string.reservation_end,
                        onClick = { onDropOffTimeClick() },
                        isInteractive = true
                    )
                }
            }
            // Grey guide panel: a guide title with an info icon, a divider, then one or two
            // explanation lines built from the current selection.
            Column(
                modifier = Modifier
                    .background(colorResource(R.color.light_grey))
            ) {
                Row(
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(R.dimen.material_double),
                            top = dimensionResource(R.dimen.material_triple),
                            end = dimensionResource(R.dimen.material_double),
                            bottom = dimensionResource(R.dimen.material_double),
                        )
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    CycleLabelText(
                        text = stringResource(R.string.calendar_guide),
                        style = labelRegular
                    )
                    CycleIcon(resourceId = R.drawable.ic_info) { onBikeAvailabilitiesLegendClick() }
                }

                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.material_single)))

                Divider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp),
                    color = colorResource(R.color.grey_stroke)
                )

                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.material_single)))

                // Example: rangeDays = 3 and selectedDay = 12 choose calendar_range_message with
                // "3" and "12". rangeDays null or 0 chooses calendar_single_message with only the
                // day.
                CycleLinkifyText(
                    modifier = Modifier.padding(
                        start = dimensionResource(R.dimen.material_double),
                        end = dimensionResource(R.dimen.material_double),
                        top = dimensionResource(R.dimen.material_double)
                    ),
                    text = if (rangeDays != null && rangeDays > 0)
                        stringResource(
                            R.string.calendar_range_message,
                            rangeDays.toString(),
                            selectedDay.toString()
                        )
                    else
                        stringResource(R.string.calendar_single_message, selectedDay.toString())
                )

                // Shown only when both bounds are present; the null check smart-casts them to
                // String for the format arguments.
                if (bikeTimeStart != null && bikeTimeEnd != null) {
                    CycleLinkifyText(
                        modifier = Modifier.padding(
                            start = dimensionResource(R.dimen.material_double),
                            end = dimensionResource(R.dimen.material_double),
                            top = dimensionResource(R.dimen.material_single),
                            bottom = dimensionResource(R.dimen.material_quad)
                        ),
                        text = stringResource(
                            R.string.description_time_for_bike,
                            bikeTimeStart,
                            bikeTimeEnd
                        )
                    )
                }
            }

            // The rates header is drawn only when the caller supplies a callback; inside let, it
            // is that callback, called from the icon's click lambda.
            onRateListClick?.let {
                RateListHeader(onInfoClick = { it() })
            }

            // The delete button and the spacer above it appear together only when showDeleteButton
            // is true.
            if (showDeleteButton) {
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.material_double)))
                CycleOutlinedButton(
                    text = stringResource(R.string.delete_reservation),
                    onButtonClicked = { onDeleteClicked() }
                )
            }
        }
        // The second and third arguments are positional after a named backTitle. This compiles
        // only while backTitle stays in its declared first position.
        ToolbarHeaderBack(
            backTitle = stringResource(R.string.book),
            stringResource(R.string.when_to_start),
            onBackClicked
        )
        // Aligned to the bottom centre of the Box and declared last, so it stays fixed over the
        // scrolling content. The error, the loading flag and the bike count pass straight through,
        // and its button forwards to onContinueClicked.
        AvailableBikeBottomView(
            Modifier.align(Alignment.BottomCenter),
            error = reservationError,
            isLoading = isLoadingBikes,
            availableBikes = availableBikes,
            onButtonClick = { onContinueClicked() }
        )
    }
}

/**
 * Entry point that adds hub data to the caller's arguments. viewModel defaults to the
 * Hilt-provided instance of the current ViewModelStoreOwner, and a test or preview can pass its
 * own.
 */
@Composable
fun BookingContentScreen(
    viewModel: HubsViewModel = hiltViewModel(),
    isBikeAvailable: Boolean,
    bikeTimeStart: String?,
    bikeTimeEnd: String?,
    bikeAvailabilities: List<BikeAvailability>,
    onBikeAvailabilitiesLegendClick: () -> Unit,
    selectedCorner: CornerModel,
    onCornerClicked: (CornerModel) -> Unit,
    onRateListClick: (() -> Unit)? = null,
    isBookingEnabled: Boolean = false,
    availableBikes: Int,
    reservationError: BookingReservationError? = null,
    onMonthChanged: (Int, Int) -> Unit,
    bookingStartedAt: String,
    bookingStoppedAt: String,
    dateSelection: DateSelection,
    onDateSelectionChanged: (DateSelection) -> Unit,
    onBackClicked: () -> Unit,
    onContinueClicked: () -> Unit,
    onStartTimeSelected: (String) -> Unit,
    onStopTimeSelected: (String) -> Unit,
    rangeDays: Int?,
    selectedDay: Int?,
    isDateEditable: Boolean,
    showDeleteButton: Boolean,
    onDeleteClicked: () -> Unit,
    isWaitingForActivation: Boolean = false,
    onPickupTimeClick: () -> Unit,
    onDropOffTimeClick: () -> Unit,
    isLoadingBikes: Boolean = false
) {
    // observeAsState subscribes to the LiveData and recomposes on each new value; value is null
    // until the first emission.
    val hubs = viewModel.hubs.observeAsState().value
    // Example: hub A is active with two corners and hub B is inactive with three, so only A's two
    // corners reach the corner list, in hub order. While hubs is still null, the Elvis fallback
    // gives an empty list.
    val activeHubs = hubs?.filter { it.isActive }
    // The waiting branch still observes hubs but uses only the back callback; every booking
    // argument is ignored there.
    if (!isWaitingForActivation) {
        val corners = activeHubs?.flatMap { it.corners } ?: emptyList()
        BookingContent(
            isBikeAvailable = isBikeAvailable,
            corners = corners,
            bikeTimeStart = bikeTimeStart,
            bikeTimeEnd = bikeTimeEnd,
            bikeAvailabilities = bikeAvailabilities,
            onBikeAvailabilitiesLegendClick = onBikeAvailabilitiesLegendClick,
            bookingStartedAt = bookingStartedAt,
            bookingStoppedAt = bookingStoppedAt,
            reservationError = reservationError,
            dateSelection = dateSelection,
            onDateSelectionChanged = onDateSelectionChanged,
            selectedCorner = selectedCorner,
            onCornerClicked = onCornerClicked,
            onRateListClick = onRateListClick,
            onBackClicked = onBackClicked,
            isBookingEnabled = isBookingEnabled,
            availableBikes = availableBikes,
            onMonthChanged = onMonthChanged,
            onContinueClicked = onContinueClicked,
            onStartTimeSelected = onStartTimeSelected,
            onStopTimeSelected = onStopTimeSelected,
            rangeDays = rangeDays,
            selectedDay = selectedDay,
            isDateEditable = isDateEditable,
            showDeleteButton = showDeleteButton,
            onDeleteClicked = onDeleteClicked,
            onPickupTimeClick = onPickupTimeClick,
            onDropOffTimeClick = onDropOffTimeClick,
            isLoadingBikes = isLoadingBikes
        )
    } else {
        // Back is the only action this screen receives from the booking arguments.
        WaitingForActivationScreen(onBackClicked = onBackClicked)
    }

}

/**
 * Row with a rates label and an info icon; only the icon's lambda calls onInfoClick, and the label
 * itself has no click handler here.
 */
@Composable
fun RateListHeader(onInfoClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = dimensionResource(R.dimen.material_double),
                vertical = dimensionResource(R.dimen.material_quad)
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        CycleLabelText(
            text = stringResource(R.string.find_out_about_our_rates),
            style = labelMedium,
        )
        CycleIcon(resourceId = R.drawable.ic_info) { onInfoClick() }
    }
}
