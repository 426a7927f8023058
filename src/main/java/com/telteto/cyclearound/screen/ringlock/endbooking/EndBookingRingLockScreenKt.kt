/*
 * Renders the tutorial screen for ending a ring lock booking. A header sits at the top, a
 * scrollable list of three numbered steps with images fills the middle, and a fixed button block
 * at the bottom forwards taps to the caller's lambdas. The caller owns the loader flag and both
 * actions, and the screen keeps only its scroll position.
 */
package com.telteto.cyclearound.screen.ringlock.endbooking

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.athom.CycleLoader
import com.telteto.cyclearound.compose.athom.BookingTutorialTile
import com.telteto.cyclearound.compose.athom.CycleButton
import com.telteto.cyclearound.compose.athom.CycleOutlinedButton
import com.telteto.cyclearound.compose.organism.TutorialHeader

/**
 * Screen explaining how to terminate a ring lock booking
 *
 * @param [showLoader] shows a loading overlay while waiting for the connection
 * @param [onTerminate] invoked when the terminate button is pressed
 * @param [onReportProblem] invoked when the report problem button is pressed
 */
@Composable
fun EndBookingRingLockScreen(
    showLoader: Boolean,
    onTerminate: () -> Unit = {},
    onReportProblem: () -> Unit = {}
) {
    // The scroll state is remembered across recompositions, so the step list keeps its position
    // when showLoader flips and the screen recomposes.
    val scroll: ScrollState = rememberScrollState()
    // A Box draws its children in order, so the loader emitted last is layered above the whole
    // column.
    Box(modifier = Modifier.fillMaxSize()) {
        // SpaceBetween, together with the weighted middle column, keeps the header pinned to the
        // top and the button block pinned to the bottom.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(R.color.white)),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            TutorialHeader(R.string.how_terminate_booking)
            // weight(1f, true) gives this column all height left over by the header and buttons,
            // so only the steps scroll while the buttons stay visible. Padding comes after
            // verticalScroll, so it lies inside the scrolled content.
            Column(
                modifier = Modifier
                    .weight(1f, true)
                    .verticalScroll(scroll)
                    .padding(dimensionResource(R.dimen.material_triple))
            ) {
                // iconRes receives the literal values 1, 2 and 3 in display order, paired with the
                // matching step string and image.
                BookingTutorialTile(
                    iconRes = 1,
                    imageRes = R.drawable.drilling_action_5x_phone,
                    content = { Text(text = stringResource(R.string.how_terminate_booking_step_1)) }
                )
                // The gap between step tiles is a fixed 20 dp rather than a dimension resource.
                Spacer(modifier = Modifier.height(20.dp))
                BookingTutorialTile(
                    iconRes = 2,
                    imageRes = R.drawable.insert_action_5x,
                    content = { Text(text = stringResource(R.string.how_terminate_booking_step_2)) }
                )
                Spacer(modifier = Modifier.height(20.dp))
                BookingTutorialTile(
                    iconRes = 3,
                    imageRes = R.drawable.hold_on_action_5x,
                    content = { Text(text = stringResource(R.string.how_terminate_booking_step_3)) }
                )
            }
            Column(
                modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.material_triple))
            ) {
                // Both buttons call through to the caller's lambdas. With the default empty
                // lambdas, a tap has no effect.
                CycleButton(
                    label = stringResource(R.string.terminate),
                    onButtonClicked = { onTerminate() })
                CycleOutlinedButton(
                    text = stringResource(R.string.report_problem)
                ) {
                    onReportProblem()
                }
                // The trailing spacer leaves bottom space below the last button.
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.material_quad)))
            }
        }
        // Only while showLoader is true, a black overlay at 0.75 alpha with white waiting text is
        // drawn over the screen.
        if (showLoader) {
            CycleLoader(
                backgroundColorRes = R.color.black,
                alpha = 0.75f,
                textRes = R.string.wait_connection_progress,
                textColorRes = R.color.white
            )
        }
    }
}
