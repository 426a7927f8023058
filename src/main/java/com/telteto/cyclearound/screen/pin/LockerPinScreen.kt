/*
 * Draws the locker PIN screen as three layers in one Box. The first layer is a centered column
 * with the headline, the PIN, the instructions and the bike serial number. The second is a
 * report-problem button fixed to the bottom, and the third is a close header at the top start. The
 * screen keeps no state: every value and action comes from the parameters, so the host decides
 * what the callbacks do. Later children of a Box draw over earlier ones, so the button and close
 * header sit above the full-size column.
 */
package com.telteto.cyclearound.screen.pin

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.theme.Typography
import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.athom.CycleLabelText
import com.telteto.cyclearound.compose.athom.HeaderClose
import com.telteto.cyclearound.compose.athom.CycleOutlinedButton
import com.telteto.cyclearound.compose.athom.LockerPinLabel

@Composable
fun LockerPinScreen(
    pinCode: String,
    serialNumber: String,
    onReportProblemClick: () -> Unit,
    onClosePressed: () -> Unit,
) {
    // contentAlignment TopStart is why HeaderClose, which has no align modifier, lands in the
    // top-left corner.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.white)),
        contentAlignment = Alignment.TopStart
    ) {
        // The column fills the whole Box, so its vertical centering is measured against the full
        // screen height, not the space above the button.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CycleLabelText(
                text = stringResource(
                    R.string.use_your_code
                ),
                style = Typography.buttonLarge.copy(fontSize = 32.sp)
            )
            Spacer(Modifier.height(dimensionResource(R.dimen.material_triple)))
            // The PIN string is passed through unchanged. Any splitting into digits or boxes
            // happens in LockerPinLabel.
            LockerPinLabel(
                pin = pinCode
            )
            Spacer(Modifier.height(dimensionResource(R.dimen.material_triple)))
            CycleLabelText(
                text = stringResource(
                    R.string.open_locker
                ), style = Typography.labelRegular.copy(fontSize = 32.sp),
            )
            Spacer(Modifier.height(dimensionResource(R.dimen.material_triple)))
            // Plain Text with TextAlign.Center and side padding wraps the longer description into
            // centered lines within margins.
            Text(
                text = stringResource(R.string.locker_pin_description),
                style = Typography.labelRegular.copy(fontSize = 14.sp),
                textAlign = TextAlign.Center,
                modifier = Modifier.padding(
                    horizontal = dimensionResource(R.dimen.material_sixth)
                )
            )
            Spacer(Modifier.height(dimensionResource(R.dimen.material_quad)))
            CycleLabelText(
                text = stringResource(R.string.e_bike_id_empty),
                style = Typography.buttonLarge.copy(fontSize = 16.sp)
            )
            Spacer(Modifier.height(dimensionResource(R.dimen.material_half)))
            // The serial number is shown as given. A letterSpacing of 12sp adds that much space
            // after each character, so a serial of 6 characters gets about 72sp of extra width.
            CycleLabelText(
                text = serialNumber,
                style = Typography.buttonLarge.copy(fontSize = 24.sp, letterSpacing = 12.sp)
            )
        }
        // Padding comes before fillMaxWidth, so the button is the Box width minus the start and
        // end padding, and it is raised above the bottom edge.
        Column(
            modifier = Modifier
                .padding(
                    start = dimensionResource(R.dimen.material_triple),
                    bottom = dimensionResource(R.dimen.material_fifth),
                    end = dimensionResource(R.dimen.material_triple)
                )
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
        ) {
            // Clicks go straight to onReportProblemClick, with nothing handled here.
            CycleOutlinedButton(
                text = stringResource(R.string.booking_detail_button_ready_second),
                onButtonClicked = onReportProblemClick
            )
        }

        // HeaderClose is declared last, so it draws above the column. Each click calls
        // onClosePressed.
        HeaderClose(
            modifier = Modifier.padding(dimensionResource(R.dimen.material_single)),
            onClick = {
                onClosePressed()
            }
        )
    }


}
