/*
 * Jetpack Compose cards for the bike booking screens: home page status cards, a booking summary
 * row, a hub-code prompt and a ring-lock card for an ongoing booking. The four public home cards
 * (no booking, planned, on-going, ready) each fix an icon, string resources and a
 * BookingHomeState, then delegate to the private CycleHomePageBookingCard. That card uses the
 * state to decide how the optional date text fills the title or subtitle. The other cards lay
 * themselves out directly, sharing the grey rounded background with a sharp button stacked at the
 * bottom-end corner. No state is held here; every user action is reported back through the lambdas
 * passed in.
 */
package com.telteto.cyclearound.compose.athom

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.telteto.cyclearound.R
import com.telteto.cyclearound.domain.entity.BookingHomeState
import com.telteto.cyclearound.domain.entity.BookingState
import com.telteto.cyclearound.domain.model.BookingModel
import formatting.formatDate
import app.theme.Typography

/**
 * Height in dp shared by CycleBookingCard and CycleHomePageBookingCard; it is kept as a Float and
 * turned into Dp with .dp where it is used.
 */
private const val cardHeight = 130f

/**
 * Passes no text, so the NO_BOOKING branch shows the plain title and the time-slot subtitle above
 * a book button.
 */
@Composable
fun CycleHomeNoBookingCard(
    modifier: Modifier = Modifier,
    onButtonClicked: () -> Unit,
) {
    CycleHomePageBookingCard(
        modifier = modifier,
        iconRes = R.drawable.ic_calendar,
        state = BookingHomeState.NO_BOOKING,
        titleRes = R.string.plan_your_booking,
        subtitleRes = R.string.choose_time_slot,
        buttonRes = R.string.book,
        onButtonClicked = onButtonClicked
    )

}

/**
 * Passes no subtitle, so the PLANNED branch shows only the title with the formatted date inserted
 * into it; if text is null the text column stays empty and only the icon and details button
 * remain.
 */
@Composable
fun CycleHomePlannedBookingCard(
    modifier: Modifier = Modifier,
    text: String?,
    onButtonClicked: () -> Unit,
) {
    CycleHomePageBookingCard(
        modifier = modifier,
        iconRes = R.drawable.ic_booking_planned_bell,
        text = text,
        state = BookingHomeState.PLANNED,
        titleRes = R.string.next_booking_date,
        buttonRes = R.string.details,
        onButtonClicked = onButtonClicked
    )

}

/**
 * The ON_GOING branch always shows the title, but shows the closing-date subtitle only when text
 * is non-null.
 */
@Composable
fun CycleHomeOnGoingBookingCard(
    modifier: Modifier = Modifier,
    text: String?,
    onButtonClicked: () -> Unit,
) {
    CycleHomePageBookingCard(
        modifier = modifier,
        iconRes = R.drawable.ic_booking_planned_bell,
        text = text,
        state = BookingHomeState.ON_GOING,
        titleRes = R.string.on_going_booking,
        subtitleRes = R.string.booking_will_close_on,
        buttonRes = R.string.terminate,
        onButtonClicked = onButtonClicked
    )

}

/**
 * READY shares the PLANNED branch: the title with the date appears only for non-null text, while
 * the unlock subtitle is always shown.
 */
@Composable
fun CycleHomeReadyBookingCard(
    modifier: Modifier = Modifier,
    text: String?,
    onButtonClicked: () -> Unit,
) {
    CycleHomePageBookingCard(
        modifier = modifier,
        iconRes = R.drawable.ic_booking_planned_bell,
        text = text,
        state = BookingHomeState.READY,
        titleRes = R.string.have_booking_for,
        subtitleRes = R.string.unlock_bike,
        buttonRes = R.string.lets_start,
        onButtonClicked = onButtonClicked
    )

}


/**
 * Summary card for one BookingModel; tapping anywhere passes booking.id to onClick, and the state
 * tile appears only when showState is true.
 */
@Composable
fun CycleBookingCard(
    modifier: Modifier = Modifier,
    booking: BookingModel,
    showState: Boolean = false,
    onClick: (Int) -> Unit
) {

    // clickable comes after clip in the chain, so the touch ripple is drawn inside the rounded
    // shape.
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .height(cardHeight.dp)
            .clip(
                RoundedCornerShape(
                    dimensionResource(id = R.dimen.card_radius)
                )
            )
            .clickable { onClick(booking.id) }
    ) {
        Column(
            modifier = Modifier
                .padding(dimensionResource(id = R.dimen.material_single))
                .fillMaxWidth()
                .wrapContentHeight()
        ) {
            Row(modifier = Modifier.fillMaxWidth(), Arrangement.SpaceBetween) {
                // The 0.7 weight gives the label most of the row, leaving the rest to the state
                // tile; the whole formatted string, id included, is uppercased.
                CycleLabelText(
                    modifier = Modifier.weight(0.7f),
                    text = stringResource(id = R.string.booking_number, booking.id.toString()).uppercase()
                )
                if (showState) {
                    CycleBookingStateTile(bookingState = booking.status)
                }
            }
            Spacer(
                modifier = Modifier.height(
                    dimensionResource(id = R.dimen.material_single)
                )
            )
            Row(horizontalArrangement = Arrangement.SpaceBetween) {
                // Weighted columns share the width left after the unweighted arrow icon and
                // divider are measured; 0.3 and 0.3 here plus 0.25 for the last slot.
                CycleTwoLabelsColumn(
                    modifier = Modifier.weight(0.3f),
                    horizontalAlignment = Alignment.Start,
                    resId = R.string.start_label,
                    value = formatDate(booking.startedAt, "E dd/MM")
                )
                CycleIcon(
                    modifier = Modifier.size(15.dp),
                    resourceId = R.drawable.ic_arrow_black
                )
                CycleTwoLabelsColumn(
                    modifier = Modifier.weight(0.3f),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    resId = R.string.end_label,
                    value = formatDate(booking.stoppedAt, "E dd/MM")
                )
                // PLANNED and DELETED bookings show no bike column; the spacer keeps the 0.25
                // weight so the start and end columns sit where they would with a bike shown. Any
                // other status shows a divider and the bike's serial number.
                when (booking.status) {
                    BookingState.PLANNED, BookingState.DELETED -> {
                        Spacer(modifier = Modifier.weight(0.25f))
                    }
                    else -> {
                        Divider(
                            modifier = Modifier
                                .height(40.dp)
                                .width(1.dp),
                            color = colorResource(
                                id = R.color.light_grey
                            ),
                            thickness = 2.dp
                        )
                        CycleTwoLabelsColumn(
                            modifier = Modifier.weight(0.25f),
                            horizontalAlignment = Alignment.End,
                            resId = R.string.e_bike,
                            value = booking.bike.serialNumber
                        )
                    }
                }
            }
        }
    }
}

/**
 * Prompt to enter a hub code: a tap on the card and a tap on its button both call
 * onInsertCodeButtonClicked, while the info icon calls onInfoClicked.
 */
@Composable
fun CycleHomeAddHubCode(
    modifier: Modifier = Modifier,
    onInsertCodeButtonClicked: () -> Unit,
    onInfoClicked: () -> Unit
) {
    Surface(
        modifier = modifier.fillMaxWidth()
            .height(200.dp)
            .clip(
                RoundedCornerShape(
                    dimensionResource(id = R.dimen.card_radius)
                )
            )
            .clickable { onInsertCodeButtonClicked() }) {
        // With BottomEnd alignment the full-size Row acts as the background, and the button, drawn
        // after it, sits on top of it in the lower right corner.
        Box(modifier = Modifier.fillMaxSize(), Alignment.BottomEnd) {
            Row(
                modifier = Modifier
                    .background(color = colorResource(id = R.color.light_grey))
                    .fillMaxSize()
                    .padding(dimensionResource(id = R.dimen.material_double))
            ) {
                CycleIcon(
                    modifier = Modifier.padding(
                        top = dimensionResource(id = R.dimen.material_single)
                    ),
                    resourceId = R.drawable.ic_bike
                )
                // weight(1f) makes the text column take all width not used by the two icons,
                // pushing the info icon to the right edge.
                Column(
                    modifier = Modifier
                        .padding(horizontal = dimensionResource(id = R.dimen.material_single))
                        .weight(1f)
                ) {
                    CycleLabelText(
                        modifier = Modifier.padding(
                            vertical = dimensionResource(id = R.dimen.material_single)
                        ),
                        text = stringResource(
                            id = R.string.book_an_ebike
                        ),
                        style = Typography.buttonLarge.copy(fontSize = 16.sp)
                    )
                    CycleLabelText(
                        text = stringResource(R.string.insert_hub_code_message),
                        style = Typography.subheadingRegular.copy(fontSize = 15.sp)
                    )
                }
                CycleIcon(
                    resourceId = R.drawable.ic_info,
                    onClick = onInfoClicked
                )
            }
            CycleButtonSharp(label = R.string.insert_hub_code) {
                onInsertCodeButtonClicked()
            }

        }
    }

}

/**
 * Unlike the hub-code card, the surface itself is not clickable; only the lock/unlock button calls
 * onButtonClicked.
 */
@Composable
fun CycleHomeOnGoingRingLockBookingCard(
    modifier: Modifier = Modifier,
    text: String?,
    onButtonClicked: () -> Unit,
) {
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .height(170.dp)
            .clip(RoundedCornerShape(dimensionResource(id = R.dimen.card_radius)))
    ) {
        Box(modifier = Modifier.fillMaxSize(), Alignment.BottomEnd) {
            Row(
                modifier = Modifier
                    .background(color = colorResource(id = R.color.light_grey))
                    .fillMaxSize()
                    .padding(dimensionResource(id = R.dimen.material_double))
            ) {
                CycleIcon(
                    modifier = Modifier.padding(
                        top = dimensionResource(id = R.dimen.material_single)
                    ),
                    resourceId = R.drawable.ic_booking_planned_bell
                )
                Column(
                    modifier = Modifier
                        .padding(horizontal = dimensionResource(id = R.dimen.material_single))
                        .weight(1f)
                ) {
                    CycleLabelText(
                        text = stringResource(id = R.string.on_going_booking),
                        style = Typography.buttonLarge.copy(fontSize = 16.sp)
                    )
                    // When text is null both the spacer and the closing-date line are skipped,
                    // leaving only the title.
                    text?.let {
                        Spacer(
                            Modifier.height(
                                dimensionResource(id = R.dimen.material_single)
                            )
                        )
                        // The date is formatted as dd/MM/yyyy and passed as the format argument of
                        // the booking_will_close_on string.
                        CycleLabelText(
                            text = stringResource(
                                id = R.string.booking_will_close_on,
                                formatDate(text, "dd/MM/yyyy")
                            ),
                            style = Typography.subheadingRegular.copy(fontSize = 15.sp)
                        )
                    }
                }
            }
            CycleButtonSharp(label = R.string.lock_unlock) {
                onButtonClicked()
            }
        }
    }
}

/**
 * Shared home card: the icon sits on the left, the state picks which texts appear, and the button
 * sits at the bottom-end. text is a date that is formatted as dd/MM/yyyy and inserted as a format
 * argument into the title (PLANNED, READY) or the subtitle (ON_GOING). subtitleRes is optional in
 * every state.
 */
@Composable
private fun CycleHomePageBookingCard(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int,
    text: String? = null,
    state: BookingHomeState,
    @StringRes titleRes: Int,
    @StringRes subtitleRes: Int? = null,
    @StringRes buttonRes: Int,
    onButtonClicked: () -> Unit
) {
    // Top padding is applied before the height, so the card takes material_single plus 130 dp in
    // total, and the clip and background fall inside the padding.
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = dimensionResource(id = R.dimen.material_single))
            .height(cardHeight.dp)
            .clip(RoundedCornerShape(dimensionResource(id = R.dimen.card_radius)))
    ) {
        Box(modifier = Modifier.fillMaxSize(), Alignment.BottomEnd) {
            Row(
                modifier = Modifier
                    .background(color = colorResource(id = R.color.light_grey))
                    .fillMaxSize()
                    .padding(dimensionResource(id = R.dimen.material_double))
            ) {
                // The 0.1 and 0.9 weights split the row width between the icon column and the text
                // column.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .weight(0.1f)
                ) {
                    CycleIcon(
                        modifier = Modifier.padding(
                            top = dimensionResource(id = R.dimen.material_single)
                        ),
                        resourceId = iconRes
                    )
                    Spacer(modifier = Modifier.width(1.dp))
                }
                // SpaceBetween puts the title at the top of the text area and the subtitle at its
                // bottom.
                Column(
                    modifier = Modifier
                        .padding(start = dimensionResource(id = R.dimen.material_single))
                        .fillMaxSize()
                        .weight(0.9f),
                    verticalArrangement = Arrangement.SpaceBetween
                ) {
                    // Title and subtitle layout depends on the booking state
                    when (state) {
                        // The title takes no argument here, so any text passed in is ignored.
                        BookingHomeState.NO_BOOKING -> {
                            CycleLabelText(
                                text = stringResource(id = titleRes),
                                style = Typography.buttonLarge.copy(fontSize = 16.sp)
                            )
                            subtitleRes?.let {
                                CycleLabelText(text = stringResource(it), style = Typography.subheadingRegular.copy(fontSize = 15.sp))
                            }
                        }

                        // The title needs the date as its format argument, so with null text no
                        // title is drawn, though the subtitle still is.
                        BookingHomeState.PLANNED, BookingHomeState.READY -> {
                            text?.let {
                                CycleLabelText(
                                    text = stringResource(
                                        id = titleRes,
                                        formatDate(text, "dd/MM/yyyy")
                                    ),
                                    style = Typography.buttonLarge.copy(fontSize = 16.sp)
                                )
                            }
                            subtitleRes?.let {
                                CycleLabelText(text = stringResource(it), style = Typography.subheadingRegular.copy(fontSize = 15.sp))
                            }
                        }

                        // The subtitle here carries the date, so it needs both a non-null text and
                        // a non-null subtitleRes.
                        BookingHomeState.ON_GOING -> {
                            CycleLabelText(
                                text = stringResource(id = titleRes),
                                style = Typography.buttonLarge.copy(fontSize = 16.sp)
                            )
                            text?.let {
                                subtitleRes?.let { subtitle ->
                                    CycleLabelText(
                                        text = stringResource(
                                            id = subtitle,
                                            formatDate(text, "dd/MM/yyyy")
                                        ),
                                        style = Typography.subheadingRegular.copy(fontSize = 15.sp)
                                    )
                                }
                            }
                        }

                        // NO_ACCESS_CODE and any other state leave the text column empty; the icon
                        // and button are still drawn.
                        BookingHomeState.NO_ACCESS_CODE -> {}

                        else -> {}
                    }
                }
            }
            // Declared after the Row, so the Box draws it on top at the bottom-end corner,
            // labelled with buttonRes.
            CycleButtonSharp(label = buttonRes) {
                onButtonClicked()
            }
        }
    }
}
