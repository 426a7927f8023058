/*
 * Composable pieces for a booking detail screen: status-driven action buttons, a period card, a
 * starting-point card, a payment and billing edit body, and a recap body. RecapBookingBody builds
 * on the two card functions with the same BookingModel, passing the corner's timezone into the
 * period card in place of the system default. Both cards sit in a Surface rounded by
 * booking_card_radius with material_double inner padding. These functions keep no state of their
 * own; they read their parameters and hand click lambdas on to child composables.
 */
package com.telteto.cyclearound.compose.organism

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.Typography
import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.athom.BookingDetailBike
import com.telteto.cyclearound.compose.athom.BookingDetailCorner
import com.telteto.cyclearound.compose.athom.BookingDetailTimeTile
import com.telteto.cyclearound.compose.athom.BookingDetailTitle
import com.telteto.cyclearound.compose.athom.BookingDetailTwoTiles
import com.telteto.cyclearound.compose.athom.BillingInfoSummary
import com.telteto.cyclearound.compose.athom.CycleButton
import com.telteto.cyclearound.compose.athom.CycleOutlinedButton
import com.telteto.cyclearound.compose.athom.CycleBookingStateTile
import com.telteto.cyclearound.compose.athom.CycleIcon
import com.telteto.cyclearound.compose.athom.CycleLabelText
import com.telteto.cyclearound.compose.athom.CycleLinkifyText
import com.telteto.cyclearound.compose.athom.EditCardTile
import com.telteto.cyclearound.compose.athom.EstimatedCostTile
import com.telteto.cyclearound.domain.entity.BookingState
import com.telteto.cyclearound.domain.model.BookingModel
import com.telteto.cyclearound.domain.model.BookingType
import com.telteto.cyclearound.domain.model.MopModel
import java.time.ZoneId

/**
 * Picks a pair of labels from status and, for ON_GOING only, from type. It then shows the first
 * label as a filled CycleButton and the second as a CycleOutlinedButton, stacked in that order.
 * For example, TERMINATED yields (null, terminated label), so only the outlined button appears,
 * wired to onSecondClicked. onSecondClicked is required even for DELETED, where neither button is
 * drawn.
 */
@Composable
fun BookingDetailButtons(
    type: BookingType,
    status: BookingState,
    onFirstClicked: (() -> Unit)? = null,
    onSecondClicked: () -> Unit
) {
    // Used as an expression with no else branch, this when must cover every BookingState entry, so
    // adding a new state will not compile until it gets a branch here.
    val (firstLabel, secondLabel) = when (status) {
        BookingState.ON_GOING -> when (type) {
            BookingType.LOCKER -> stringResource(R.string.booking_detail_button_ongoing_first) to
                    stringResource(R.string.booking_detail_button_ongoing_second)

            // LOCKER and RING_LOCK share the second label and differ only in the primary action
            // text.
            BookingType.RING_LOCK -> stringResource(R.string.lock_unlock) to
                    stringResource(R.string.booking_detail_button_ongoing_second)
        }

        BookingState.READY -> stringResource(R.string.booking_detail_button_ready_first) to
                stringResource(R.string.cancel_reservation)

        BookingState.PLANNED -> stringResource(R.string.booking_detail_button_planned_first) to
                stringResource(R.string.booking_detail_button_planned_second)

        BookingState.TERMINATED -> null to
                stringResource(R.string.booking_detail_button_terminated)

        // Both labels null means the Column below renders empty.
        BookingState.DELETED -> null to null
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        // The first button is shown only when it has both a label and a click handler
        if (firstLabel != null && onFirstClicked != null) {
            CycleButton(label = firstLabel, onButtonClicked = onFirstClicked)
        }
        // The outlined button appears for every status except DELETED, regardless of whether the
        // first button is present.
        secondLabel?.let { CycleOutlinedButton(text = it, onButtonClicked = onSecondClicked) }
    }
}

/**
 * zone defaults to the device's ZoneId string, evaluated on each call. RecapBookingBody overrides
 * it with the corner's timezone, and it is passed on with startedAt and stoppedAt to
 * BookingDetailTwoTiles.
 */
@Composable
fun BookingDetailPeriod(
    booking: BookingModel,
    showBookingState: Boolean = true,
    linkifyText: String? = null,
    showCost: Boolean = false,
    zone: String = ZoneId.systemDefault().toString()
) {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        shape = RoundedCornerShape(dimensionResource(R.dimen.booking_card_radius))
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(dimensionResource(R.dimen.material_double))
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
            ) {
                BookingDetailTitle(
                    iconRes = R.drawable.ic_booking_yellow,
                    titleRes = R.string.booking_detail
                )
                // The weighted spacer takes all leftover width, pushing the state tile to the
                // row's right edge.
                Spacer(Modifier.weight(1f))

                if (showBookingState) {
                    CycleBookingStateTile(booking.status)
                }
            }
            Spacer(
                modifier = Modifier
                    .height(dimensionResource(R.dimen.material_triple))
            )

            BookingDetailTwoTiles(
                firstLabel = stringResource(R.string.start_label),
                secondLabel = stringResource(R.string.end_label),
                startedAt = booking.startedAt,
                stoppedAt = booking.stoppedAt,
                timezone = zone
            )
            Spacer(
                modifier = Modifier
                    .height(dimensionResource(R.dimen.material_triple))
            )

            // Off by default; RecapBookingBody also passes false, so the cost row appears only
            // when a caller asks for it.
            if (showCost) {
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    CycleIcon(
                        Modifier.size(18.dp),
                        R.drawable.ic_card,
                        true
                    )
                    Spacer(modifier = Modifier.size(dimensionResource(R.dimen.material_double)))
                    CycleLabelText(
                        text = stringResource(R.string.total_with_vat),
                        style = Typography.subheadingRegular
                    )
                    Spacer(modifier = Modifier.size(dimensionResource(R.dimen.material_double)))
                    // Rounds to two decimals with the default locale, so 3.456 becomes "3.46", or
                    // "3,46" under a locale that uses a decimal comma.
                    val cost = "%.2f".format(booking.cost)
                    CycleLabelText(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(R.string.eur_import, cost),
                        style = Typography.subtitleBold,
                        maxLines = 6
                    )
                }
            }
            // The divider and text are drawn for any non-null linkifyText, including an empty
            // string.
            linkifyText?.let {
                Divider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp),
                    color = colorResource(R.color.grey_bg)
                )
                Spacer(
                    modifier = Modifier
                        .height(dimensionResource(R.dimen.material_single))
                )
                CycleLinkifyText(text = it, fontSize = Typography.overlineBold.fontSize)
            }
        }
    }
}

/**
 * Stacks the title, the corner, and the bike for this booking. A technical-manual link is added
 * when an edit handler is given and the status allows it. showBikeDetails is passed straight
 * through to BookingDetailBike.
 */
@Composable
fun BookingDetailStartingPoint(
    booking: BookingModel,
    title: String,
    onEditClicked: (() -> Unit)? = null,
    showBikeDetails: Boolean = true
) {
    // READY, ON_GOING and TERMINATED allow the link; PLANNED and DELETED never show it, even with
    // a handler.
    val canManage = booking.status == BookingState.READY || booking.status == BookingState.ON_GOING || booking.status == BookingState.TERMINATED
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        shape = RoundedCornerShape(dimensionResource(R.dimen.booking_card_radius))
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(dimensionResource(R.dimen.material_double))
        ) {
            BookingDetailTitle(iconRes = R.drawable.ic_bike, titleRes = R.string.starting_point)
            Spacer(
                modifier = Modifier
                    .height(dimensionResource(R.dimen.material_double))
            )
            BookingDetailCorner(booking.corner, booking.status, title)
            Spacer(
                modifier = Modifier
                    .height(dimensionResource(R.dimen.material_single))
            )
            BookingDetailBike(booking.bike, booking.bikeRating, booking.status, showBikeDetails)
            // Both conditions must hold. RecapBookingBody passes no handler, so the link never
            // appears in the recap.
            onEditClicked?.let {
                if (canManage) {
                    Spacer(
                        modifier = Modifier
                            .height(dimensionResource(R.dimen.material_triple))
                    )
                    // The handler is forwarded unchanged, together with a SpaceBetween
                    // arrangement.
                    BikeTechnicalManualLink(
                        Arrangement.SpaceBetween,
                        it
                    )
                }
            }
        }
    }
}

/**
 * Two edit tiles separated by a material_triple spacer, each wired to its own edit callback. A
 * null mop is handed as is to EditPaymentMethodDetail.
 */
@Composable
fun ConfirmChoiceEditBody(
    mop: MopModel?,
    billingInfo: Pair<String, String>?,
    onEditMopClicked: () -> Unit,
    onEditBillingInfoClicked: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        EditCardTile(
            title = stringResource(R.string.payment_method),
            onEditClick = onEditMopClicked,
            content = {
                EditPaymentMethodDetail(mop)
            }
        )
        Spacer(
            modifier = Modifier
                .size(dimensionResource(R.dimen.material_triple))
        )
        EditCardTile(
            title = stringResource(R.string.billing_information),
            onEditClick = onEditBillingInfoClicked,
            content = {
                BillingInfoSummary(
                    taxCode = billingInfo?.first ?: "",
                    address = billingInfo?.second ?: ""
                )
            }
        )
    }
}

/**
 * When booking is null, only the estimated-cost tile can appear, and only if showEstimatedCost is
 * true.
 */
@Composable
fun RecapBookingBody(
    booking: BookingModel?,
    startTime: String?,
    endTime: String?,
    cost: Double,
    costLabel: String?,
    showEstimatedCost: Boolean
) {
    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        booking?.let {
            // The starting-point card gets an empty title and no edit handler, so no manual link
            // is shown, and bike details are turned off.
            BookingDetailStartingPoint(it, "", showBikeDetails = false)
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.material_double)))
            BookingDetailPeriod(
                booking = it,
                showBookingState = false,
                linkifyText = if (startTime != null && endTime != null) {
                    stringResource(
                        R.string.description_time_for_bike_formatted,
                        startTime,
                        endTime
                    )
                } else null,
                showCost = false,
                zone = it.corner.timezone
            )
        }
        // cost and costLabel are used only here; when the flag is false, they are ignored.
        if (showEstimatedCost) {
            Spacer(
                modifier = Modifier
                    .height(dimensionResource(R.dimen.material_triple))
            )
            EstimatedCostTile(cost, costLabel)
        }
    }
}
