/*
 * Draws a stateless full-screen layout in which every piece of data and every action comes from
 * the three parameters. A white Box holds two children. One is a top-aligned column with a header,
 * an image, a label and the serial number. The other is a column of two buttons pinned to the
 * bottom. The caller decides what each button click does.
 */
package com.telteto.cyclearound.screen.reportproblem.reassignedbike

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.athom.CycleButton
import com.telteto.cyclearound.compose.athom.CycleOutlinedButton
import com.telteto.cyclearound.compose.athom.CycleLabelText
import com.telteto.cyclearound.compose.athom.LockerPinLabel
import com.telteto.cyclearound.compose.organism.ToolbarHeader
import app.theme.Typography.bodyRegular

@Composable
fun ReassignedBikeScreen(
    bikeSerialNumber: String,
    onStartBookingClick: () -> Unit,
    onReportProblemClick: () -> Unit
) {
    // Both columns are children of the same Box, so they overlap. The content column fills the
    // whole box, and the button column is drawn over its lower part because it is aligned to
    // BottomCenter.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.white)),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            ToolbarHeader(title = stringResource(R.string.new_bike_reassigned))
            Column(
                modifier = Modifier.padding(dimensionResource(id = R.dimen.material_triple)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painterResource(id = R.drawable.ic_reassigned_bike),
                    contentDescription = null
                )

                // A Spacer with no size and padding on all sides measures twice the padding each
                // way. For example, if material_double resolves to 16dp, this gap is 32dp tall.
                Spacer(modifier = Modifier.padding(dimensionResource(id = R.dimen.material_double)))

                CycleLabelText(
                    text = stringResource(id = R.string.your_e_bike),
                    style = bodyRegular.copy(fontSize = 24.sp)
                )

                Spacer(modifier = Modifier.padding(dimensionResource(id = R.dimen.material_single)))

                // The serial number reuses the PIN label, so it is drawn in that label's style. An
                // empty string from the fragment's fallback shows up here as an empty label.
                LockerPinLabel(pin = bikeSerialNumber)
            }

            // This adds room below the content inside the top column only. Since the buttons sit
            // in a separate overlay, it does not move them.
            Spacer(modifier = Modifier.padding(dimensionResource(id = R.dimen.material_sixth)))
        }

        // The horizontal padding matches the content column's material_triple inset. The bottom
        // padding lifts the buttons off the screen edge by material_fifth.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .padding(
                    start = dimensionResource(id = R.dimen.material_triple),
                    end = dimensionResource(id = R.dimen.material_triple),
                    bottom = dimensionResource(id = R.dimen.material_fifth)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            CycleButton(label = stringResource(id = R.string.start_booking), onButtonClicked = onStartBookingClick)
            // This button calls onReportProblemClick, which the fragment wires to opening support
            // rather than to the view model.
            CycleOutlinedButton(
                text = stringResource(id = R.string.booking_detail_button_ready_second),
                onButtonClicked = onReportProblemClick
            )
        }
    }
}
