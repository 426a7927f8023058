/*
 * Draws the booking detail page from a BookingModel and flags computed by the caller. While
 * loading it shows only a loader. Otherwise it shows a scrolling column with the starting point,
 * period, an optional cost tile and the action buttons. A toolbar is drawn after the column in the
 * same Box, so it sits on top of the scrolled content. Every click is forwarded through a
 * callback, and the only state held here is the scroll position.
 */
package com.telteto.cyclearound.screen.booking.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.athom.CycleLoader
import com.telteto.cyclearound.compose.athom.EstimatedCostTile
import com.telteto.cyclearound.compose.organism.ToolbarHeaderBack
import com.telteto.cyclearound.compose.organism.ToolbarHeaderBackModify
import com.telteto.cyclearound.compose.organism.BookingDetailButtons
import com.telteto.cyclearound.compose.organism.BookingDetailPeriod
import com.telteto.cyclearound.compose.organism.BookingDetailStartingPoint
import com.telteto.cyclearound.domain.entity.BookingState
import com.telteto.cyclearound.domain.model.BookingModel
import java.time.ZoneId

/**
 * timeZone defaults to the device's zone id string and is passed as is to BookingDetailPeriod.
 */
@Composable
fun BookingDetailScreen(
    booking: BookingModel,
    startingPoint: String,
    onBackClick: () -> Unit,
    onModifyClick: () -> Unit,
    isLoading: Boolean = false,
    isModifyButtonVisible: Boolean = true,
    isPeriodEditable: Boolean = false,
    showEstimatedCost: Boolean = false,
    estimatedCost: Double = 0.0,
    bookingDuration: String = "",
    onFirstButtonClick: () -> Unit,
    onSecondButtonClicked: () -> Unit,
    timeZone: String = ZoneId.systemDefault().toString(),
    onBikeManualClick: () -> Unit,
) {
    val scrollState = rememberScrollState()
    Box(
        modifier = Modifier
            .background(colorResource(id = R.color.light_grey))
    ) {
        // While loading, neither the column nor the toolbar is composed, so the back button is
        // hidden until loading ends.
        if (isLoading) {
            CycleLoader()
        } else {
            Column(
                modifier = Modifier
                    .verticalScroll(scrollState)
                    .padding(
                        start = dimensionResource(id = R.dimen.material_double),
                        top = dimensionResource(id = R.dimen.toolbar_header_height),
                        end = dimensionResource(id = R.dimen.material_double)
                    )
            ) {
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.material_double)))
                BookingDetailStartingPoint(
                    booking = booking,
                    title = startingPoint,
                    onEditClicked = onBikeManualClick
                )
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.material_double)))
                BookingDetailPeriod(
                    booking = booking,
                    zone = timeZone
                )

                // The tile and its spacer appear together. When showEstimatedCost is false,
                // estimatedCost and bookingDuration have no effect.
                if(showEstimatedCost) {
                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.material_double)))
                    EstimatedCostTile(
                        amount = estimatedCost,
                        duration = bookingDuration
                    )
                }
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.material_triple)))
                // Only type and status are passed, so BookingDetailButtons decides which buttons
                // appear; this screen just forwards the two callbacks.
                BookingDetailButtons(
                    type = booking.type,
                    status = booking.status,
                    onFirstClicked = onFirstButtonClick,
                    onSecondClicked = onSecondButtonClicked
                )
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.material_fifth)))
            }

            // Terminated bookings get a back-only toolbar, so isModifyButtonVisible is ignored for
            // them. Other statuses use the editable toolbar, titled as started only while
            // ON_GOING. Both titles format booking.id into their string.
            if (booking.status != BookingState.TERMINATED) ToolbarHeaderBackModify(
                title = stringResource(
                    if (booking.status != BookingState.ON_GOING) R.string.booking_detail_title
                    else R.string.booking_started_detail_title,
                    booking.id
                ),
                showEdit = isModifyButtonVisible,
                onBackClick = onBackClick,
                onModifyClick = onModifyClick
            ) else ToolbarHeaderBack(
                title = stringResource(R.string.booking_started_detail_title, booking.id),
                onBackClick = onBackClick
            )
        }
    }
}
