/*
 * Draws the booking confirmation page as layers inside one Box. A scrolling column holds the page
 * indicator, the booking recap and, for non-flat corners, the payment edit section. On top of it
 * sit a back header, a bottom confirm button and, while loading, a loader. The only state it keeps
 * is the scroll position; every value and click handler comes from the caller.
 */
package com.telteto.cyclearound.screen.booking.confirmchoice

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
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
import com.telteto.cyclearound.compose.athom.PaymentPageIndicator
import com.telteto.cyclearound.compose.organism.BottomButton
import com.telteto.cyclearound.compose.organism.ToolbarHeaderBack
import com.telteto.cyclearound.compose.organism.ConfirmChoiceEditBody
import com.telteto.cyclearound.compose.organism.RecapBookingBody
import com.telteto.cyclearound.domain.model.BookingModel
import com.telteto.cyclearound.domain.model.MopModel

@Composable
fun ConfirmChoiceBookingScreen(
    booking: BookingModel?,
    startDateTime: String?,
    endDateTime: String?,
    mop: MopModel?,
    mopInfo: Pair<String, String>?,
    amount: Double,
    isLoading: Boolean,
    duration: String?,
    isBlocked: Boolean,
    onEditMOPCLicked: () -> Unit,
    onEditBilling: () -> Unit,
    onConfirmClicked: () -> Unit,
    onClickBackButton: () -> Unit,
    step: Int
) {
    // Remembered across recompositions, so the scroll position survives redraws.
    val scrollState = rememberScrollState()

    Box(modifier = Modifier
        .fillMaxSize()
        .background(colorResource(id = R.color.white))) {

        // Drawn first, so the header, the button and the loader declared later in the Box sit
        // above it. Its top and bottom padding use the toolbar header and bottom bar heights, so
        // content can scroll out from under them.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
                .padding(
                    start = dimensionResource(id = R.dimen.material_double),
                    top = dimensionResource(id = R.dimen.toolbar_header_height),
                    end = dimensionResource(id = R.dimen.material_double),
                    bottom = dimensionResource(id = R.dimen.bike_bottom_bar_height)
                )
        ) {
            PaymentPageIndicator(selectedPage = step, pageCount = step)

            // The recap shows the duration as the cost label, and isBlocked decides whether the
            // cost appears as an estimate.
            RecapBookingBody(
                booking = booking,
                startTime = startDateTime,
                endTime = endDateTime,
                cost = amount,
                costLabel = duration,
                showEstimatedCost = isBlocked
            )

            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.material_double)))

            // Shown only when booking and corner are both non-null and isFlat is false. A null
            // booking, a null corner or a flat corner hides it.
            if (booking?.corner?.isFlat == false) ConfirmChoiceEditBody(
                mop = mop, billingInfo = mopInfo, onEditMopClicked = onEditMOPCLicked, onEditBillingInfoClicked = onEditBilling
            )
        }

        ToolbarHeaderBack(
            backTitle = stringResource(id = R.string.confirm),
            title = stringResource(id = R.string.confirm_choice),
            onClickBackButton
        )

        // Taps go straight to the caller; the button does not check isLoading.
        BottomButton(buttonText = stringResource(id = R.string.confirm)) {
            onConfirmClicked()
        }

        // Drawn last, so it covers everything else in the Box.
        if (isLoading) CycleLoader()
    }
}
