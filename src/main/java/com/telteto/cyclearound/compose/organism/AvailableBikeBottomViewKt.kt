/*
 * Draws the booking bottom bar: a loader while loading or syncing, otherwise a white panel with a
 * title row, a count badge, optional explanation text and a continue button. One composable reads
 * all of its state from parameters and holds none of its own. A non-null error decides the title,
 * hides the badge and picks the explanation text. The bike count alone decides the bar height, the
 * badge colour, the no-bike prompt and whether the button is enabled. The only output is the click
 * callback passed in by the caller.
 */
package com.telteto.cyclearound.compose.organism

import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.athom.CycleButton
import com.telteto.cyclearound.compose.athom.CycleIcon
import com.telteto.cyclearound.compose.athom.CycleLabelText
import com.telteto.cyclearound.compose.athom.CycleLoader
import com.telteto.cyclearound.screen.booking.content.BookingReservationError
import app.theme.Typography

/**
 * Only isLoading, availableBikes and onButtonClick have no default; the two minute values are used
 * only as format arguments for the min- and max-days explanations.
 */
@Composable
fun AvailableBikeBottomView(
    modifier: Modifier = Modifier,
    error: BookingReservationError? = null,
    isLoading: Boolean,
    isSyncing: Boolean = false,
    availableBikes: Int,
    onButtonClick: () -> Unit,
    increaseMinutes: Int? = null,
    reduceMinutes: Int? = null
) {
    // The smaller no-bike height is chosen only when the count is zero or below and no sync is
    // running, and the error is ignored here. For example, availableBikes = 0 with isSyncing =
    // true keeps bike_bottom_bar_height, while availableBikes = -1 with isSyncing = false picks
    // no_bike_bottom_bar_height.
    val barHeight = if (availableBikes <= 0 && isSyncing.not()) {
        R.dimen.no_bike_bottom_bar_height
    } else {
        R.dimen.bike_bottom_bar_height
    }

    // Only the top-start corner is rounded. The transparent background is applied before fillMaxWidth
    // and height, so it covers the same bar area.
    Surface(
        modifier = modifier
            .background(Color.Transparent)
            .fillMaxWidth()
            .height(dimensionResource(barHeight)),
        shape = RoundedCornerShape(
            topStart = 200.dp
        ),
        elevation = 30.dp
    ) {
        // The loader replaces the whole panel but sits inside the same Surface, so it keeps the
        // height chosen above, which is the normal bar height whenever isSyncing is true.
        if (isLoading || isSyncing) {
            CycleLoader()
        } else {

            // The white background fills the whole bar height, whichever of the two heights was
            // chosen above.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.White),
                contentAlignment = Alignment.Center,
            ) {
                // Children stack top to bottom: title row, then the optional explanation text,
                // then the button and the bottom spacer, all centred horizontally.
                Column(
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(com.telteto.cyclearound.R.dimen.material_triple),
                            top = dimensionResource(com.telteto.cyclearound.R.dimen.material_single),
                            end = dimensionResource(com.telteto.cyclearound.R.dimen.material_single),
                            bottom = dimensionResource(com.telteto.cyclearound.R.dimen.material_single)
                        )
                        .fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // SpaceBetween pushes the icon-and-title group to the start and the badge, or
                    // its spacer, to the end.
                    Row(
                        modifier = Modifier
                            .padding(start = dimensionResource(com.telteto.cyclearound.R.dimen.material_double), end = dimensionResource(com.telteto.cyclearound.R.dimen.material_single))
                            .fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        Row {
                            // The subject is nullable, so a null error matches none of the enum
                            // branches and reaches else.
                            when (error) {
                                // These four errors show the warning icon with their own title.
                                // DATES_NOT_SELECTED keeps the normal bike title, and null
                                // falls to the last branch.
                                BookingReservationError.OVERLAPPING_BOOKINGS, BookingReservationError.BOOKING_MIN_DAYS, BookingReservationError.BOOKING_MAX_DAYS, BookingReservationError.BOOKING_IN_CLOSING_HOURS -> {
                                    CycleIcon(
                                        resourceId = com.telteto.cyclearound.R.drawable.ic_warning,
                                        tint = false
                                    )
                                    CycleLabelText(
                                        text = stringResource(when (error) {
                                            BookingReservationError.BOOKING_MIN_DAYS -> com.telteto.cyclearound.R.string.interval_too_short
                                            BookingReservationError.BOOKING_MAX_DAYS -> com.telteto.cyclearound.R.string.interval_too_long
                                            BookingReservationError.OVERLAPPING_BOOKINGS -> com.telteto.cyclearound.R.string.reservation_already_existing
                                            BookingReservationError.BOOKING_IN_CLOSING_HOURS -> com.telteto.cyclearound.R.string.booking_in_closing_hours
                                            else -> com.telteto.cyclearound.R.string.error
                                        }),
                                        style = Typography.displayBold,
                                    )
                                }

                                BookingReservationError.DATES_NOT_SELECTED -> {
                                    CycleIcon(
                                        resourceId = com.telteto.cyclearound.R.drawable.ic_bike_gradient,
                                        tint = false
                                    )
                                    CycleLabelText(
                                        text = stringResource(com.telteto.cyclearound.R.string.available_bike),
                                        style = Typography.displayBold,
                                    )
                                }

                                else -> {
                                    // With no error and a count of zero, the warning icon appears
                                    // beside the normal available-bike title.
                                    CycleIcon(
                                        resourceId = if (availableBikes > 0 || isSyncing) com.telteto.cyclearound.R.drawable.ic_bike_gradient else com.telteto.cyclearound.R.drawable.ic_warning,
                                        tint = false
                                    )
                                    CycleLabelText(
                                        text = stringResource(com.telteto.cyclearound.R.string.available_bike),
                                        style = Typography.displayBold,
                                    )
                                }
                            }
                        }
                        // Any non-null error hides the count badge, including
                        // DATES_NOT_SELECTED. A 1.dp Spacer stands in its place in the
                        // SpaceBetween row.
                        if (error != null) {
                            Spacer(modifier = Modifier.width(1.dp))
                        } else {
                            // Badge with the number of available bikes
                            Box(
                                modifier = Modifier
                                    .clip(RoundedCornerShape(dimensionResource(com.telteto.cyclearound.R.dimen.label_corner_radius)))
                                    .background(
                                        colorResource(
                                            if (availableBikes > 0) com.telteto.cyclearound.R.color.yellow else com.telteto.cyclearound.R.color.light_grey
                                        )
                                    )
                                    .padding(dimensionResource(com.telteto.cyclearound.R.dimen.material_single))
                                    .wrapContentSize(),
                            ) {
                                // The count is passed as the format argument of
                                // available_bike_number, so the string resource decides how the
                                // number is worded.
                                CycleLabelText(
                                    text = stringResource(com.telteto.cyclearound.R.string.available_bike_number, availableBikes),
                                )
                            }
                        }
                    }

                    if (error != null) {
                        // This when is an expression with no else, so it compiles only while it
                        // lists every BookingReservationError value, because error is smart-cast
                        // to non-null here. A new enum value therefore needs a branch here before
                        // the code builds.
                        val explanationText = when (error) {
                            BookingReservationError.DATES_NOT_SELECTED -> stringResource(com.telteto.cyclearound.R.string.select_booking_date)
                            // A null increaseMinutes is replaced by 2 as the format argument. For
                            // example, increaseMinutes = null formats
                            // try_to_increase_reservation_time with 2, and increaseMinutes = 5
                            // formats it with 5.
                            BookingReservationError.BOOKING_MIN_DAYS -> stringResource(
                                com.telteto.cyclearound.R.string.try_to_increase_reservation_time,
                                increaseMinutes ?: 2
                            )

                            // A null reduceMinutes is replaced by 14 in the same way before
                            // formatting try_to_reduce_reservation_time.
                            BookingReservationError.BOOKING_MAX_DAYS -> stringResource(
                                com.telteto.cyclearound.R.string.try_to_reduce_reservation_time,
                                reduceMinutes ?: 14
                            )

                            BookingReservationError.OVERLAPPING_BOOKINGS -> stringResource(com.telteto.cyclearound.R.string.reservation_already_existing_body)
                            BookingReservationError.BOOKING_IN_CLOSING_HOURS -> stringResource(com.telteto.cyclearound.R.string.try_to_change_time)
                        }

                        CycleLabelText(
                            modifier = Modifier.padding(horizontal = dimensionResource(com.telteto.cyclearound.R.dimen.material_single)),
                            text = explanationText,
                            style = Typography.tagMedium
                        )
                    } else if (availableBikes <= 0 && !isSyncing) {
                        CycleLabelText(
                            text = stringResource(com.telteto.cyclearound.R.string.change_booking_date),
                            style = Typography.tagMedium
                        )
                    }

                    // Enabling depends only on the count and never on the error. For example,
                    // OVERLAPPING_BOOKINGS with availableBikes = 3 still gives an enabled button,
                    // while availableBikes = 0 disables it even with no error. The click is
                    // forwarded through a new lambda that calls onButtonClick.
                    CycleButton(
                        label = stringResource(com.telteto.cyclearound.R.string.to_continue),
                        enabled = availableBikes > 0,
                        onButtonClicked = { onButtonClick() }
                    )

                    // The Spacer has no content, so the padding on every side sets its size: it is
                    // twice the bottom_spacer dimension in both width and height, which leaves
                    // room below the button.
                    Spacer(modifier = Modifier.padding(dimensionResource(com.telteto.cyclearound.R.dimen.bottom_spacer)))
                }
            }
        }
    }
}
