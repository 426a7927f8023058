/*
 * Renders a full-screen walkthrough for ending a booking. It shows a header, then three numbered
 * tutorial tiles in a scrollable middle area, then a fixed column of buttons at the bottom. All
 * state comes from the caller: message fills step two, isLoading adds a loader overlay, and the
 * two click callbacks are passed straight through from the buttons. Only the scroll position is
 * kept locally, so the caller decides what a click does and when loading ends.
 */
package com.telteto.cyclearound.screen.terminatebooking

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
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.athom.BookingTutorialTile
import com.telteto.cyclearound.compose.athom.CycleButton
import com.telteto.cyclearound.compose.athom.CycleOutlinedButton
import com.telteto.cyclearound.compose.athom.CycleLabelText
import com.telteto.cyclearound.compose.athom.CycleLoader
import com.telteto.cyclearound.compose.athom.CycleLinkifyText
import com.telteto.cyclearound.compose.organism.TutorialHeader
import app.theme.Typography

@Composable
fun TerminateBookingScreen(
    message: String?,
    isLoading: Boolean,
    onOkClick: () -> Unit = {},
    onReportProblemClick: () -> Unit = {}
) {
    // The scroll position is remembered across recompositions, so a new message or a change in the
    // loading flag does not jump the steps back to the top.
    val scroll = rememberScrollState()

    // Box stacks its children, so the loader drawn after the column is painted over the whole
    // screen instead of taking space in the layout.
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(R.color.white)),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            TutorialHeader(R.string.how_terminate_booking)

            // weight(1f, true) gives this column only the height left over by the header and the
            // button column. Long tile content therefore scrolls here while the buttons stay
            // visible at the bottom.
            Column(
                modifier = Modifier
                    .weight(1f, true)
                    .verticalScroll(scroll)
                    .padding(dimensionResource(id = R.dimen.material_triple))
            ) {

                // iconRes receives the plain step number (1, 2, 3) here, not a resource id.
                BookingTutorialTile(
                    iconRes = 1,
                    content = terminateStep1Lambda,
                    imageRes = R.drawable.ic_booking_terminate_step_1
                )

                Spacer(modifier = Modifier.height(20.dp))

                BookingTutorialTile(
                    iconRes = 2,
                    content = {
                        Column {
                            CycleLinkifyText(
                                text = stringResource(id = R.string.terminate_step_2),
                            )

                            // A null message falls back to empty text, so step two still renders
                            // its instructions with an empty 30sp label below them.
                            CycleLabelText(
                                text = message ?: "",
                                style = Typography.headlineBold.copy(fontSize = 30.sp),

                                )

                        }
                    },
                    imageRes = R.drawable.ic_booking_terminate_step_2
                )

                Spacer(modifier = Modifier.height(20.dp))

                BookingTutorialTile(
                    iconRes = 3,
                    content = terminateStep3Lambda,
                    imageRes = R.drawable.ic_booking_terminate_step_3
                )

            }

            Column(
                modifier = Modifier
                    .padding(horizontal = dimensionResource(id = R.dimen.material_triple))
            ) {

                // Each callback is wrapped in a lambda and invoked at click time; the default
                // parameters make both buttons do nothing unless the caller supplies handlers.
                CycleButton(
                    label = stringResource(id = R.string.ok_did_it),
                    onButtonClicked = { onOkClick() }
                )

                CycleOutlinedButton(
                    text = stringResource(id = R.string.report_problem),
                    onButtonClicked = { onReportProblemClick() }
                )
                Spacer(
                    modifier = Modifier.height(dimensionResource(id = R.dimen.material_quad))
                )

            }
        }

        // The loader is composed on top only while isLoading is true; the column underneath stays
        // composed the whole time.
        if (isLoading) {
            CycleLoader()
        }
    }

}
