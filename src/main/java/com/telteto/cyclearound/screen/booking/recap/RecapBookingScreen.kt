/*
 * Lays out the booking recap step as a full-screen white Box that shows either a loader or the
 * recap content with a header and a bottom confirm bar. While isLoading is true only CycleLoader
 * is drawn; the toolbar and confirm button sit in the same else branch, so neither back nor
 * confirm can be tapped during loading. Otherwise a scrolling column holds the page indicator and
 * RecapBookingBody. The toolbar and bottom Surface are drawn after that column in the same Box, so
 * they lie on top of it.
 */
package com.telteto.cyclearound.screen.booking.recap

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.athom.CycleButton
import com.telteto.cyclearound.compose.athom.CycleLoader
import com.telteto.cyclearound.compose.athom.PaymentPageIndicator
import com.telteto.cyclearound.compose.organism.RecapBookingBody
import com.telteto.cyclearound.compose.organism.ToolbarHeaderBack
import com.telteto.cyclearound.domain.model.BookingModel

/**
 * Stateless: all data and both callbacks come from the caller. A null bookingModel is passed
 * straight to RecapBookingBody.
 */
@Composable
fun RecapBookingScreen(
    bookingModel: BookingModel? = null,
    startHour: String?,
    endHour: String?,
    isLoading: Boolean,
    estimatedCost: Double,
    duration: String,
    isBlocked: Boolean,
    onBackClicked: () -> Unit,
    onConfirmClicked: () -> Unit,
    stepIndicatorSize: Int
) {
    // Remembered across recompositions so the scroll position survives state updates; it is
    // created even while loading, though only the content column uses it.
    val scrollState = rememberScrollState()
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = colorResource(id = R.color.white))
    ) {
        if (isLoading) {
            CycleLoader()
        } else {
            // Top padding of toolbar_header_height and bottom padding of bike_bottom_bar_height
            // keep the first and last content clear of the overlaid toolbar and confirm bar, while
            // still letting the content scroll behind them.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(state = scrollState)
                    .padding(
                        start = dimensionResource(id = R.dimen.material_single),
                        end = dimensionResource(id = R.dimen.material_single),
                        top = dimensionResource(id = R.dimen.toolbar_header_height),
                        bottom = dimensionResource(id = R.dimen.bike_bottom_bar_height)
                    )
            ) {
                // selectedPage is fixed at 2 here. Only the step count comes from the caller.
                PaymentPageIndicator(
                    selectedPage = 2,
                    pageCount = stepIndicatorSize
                )
                // isBlocked is passed on as showEstimatedCost. The cost and the already formatted
                // duration are always passed, and duration goes in as costLabel.
                RecapBookingBody(
                    booking = bookingModel,
                    startTime = startHour,
                    endTime = endHour,
                    cost = estimatedCost,
                    costLabel = duration,
                    showEstimatedCost = isBlocked
                )
            }
            // Declared after the Column, so Box draws it above the scrolled content; the back tap
            // goes straight to the caller's onBackClicked.
            ToolbarHeaderBack(
                backTitle = stringResource(id = R.string.recap),
                title = stringResource(id = R.string.confirm_choice),
                onBackClick = onBackClicked
            )

            // Bottom bar holding the confirm button
            Surface(
                modifier = Modifier
                    .background(color = Color.White, shape = RectangleShape)
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                shape = RoundedCornerShape(topStart = 60.dp),
                elevation = 30.dp
            ) {
                // Padding uses material_quad at the top against material_triple on the other
                // sides, giving more room under the rounded 60.dp top-start corner.
                Column(
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(id = R.dimen.material_triple),
                            end = dimensionResource(id = R.dimen.material_triple),
                            top = dimensionResource(id = R.dimen.material_quad),
                            bottom = dimensionResource(id = R.dimen.material_triple)
                        )
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Bottom
                ) {
                    // Only forwards the tap; whether it leads to ConfirmChoice or Unavailable is
                    // decided by the caller's lambda.
                    CycleButton(
                        label = stringResource(id = R.string.confirm),
                        onButtonClicked = { onConfirmClicked() }
                    )
                    // Adds a material_single gap under the button on top of the material_triple
                    // bottom padding.
                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.material_single)))
                }
            }
        }
    }
}
