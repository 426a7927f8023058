/*
 * Lays out a full-screen white unlocking view: a centred column of title, illustration, labels and
 * serial, with a button pinned to the bottom. It holds no state. Everything comes from its two
 * parameters, so the caller decides which serial is shown and what the button does.
 */
package com.telteto.cyclearound.screen.ringlock.unlockbike

import androidx.compose.foundation.background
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
import com.telteto.cyclearound.compose.athom.CycleOutlinedButton
import com.telteto.cyclearound.compose.athom.LockerPinLabel
import com.telteto.cyclearound.compose.athom.UnlockBikeImage

@Composable
fun BikeUnlockingScreen(bikeSerialNumber: String, onReportProblemClick: () -> Unit) {
    // The Box lets the column sit centred while the button aligns on its own to the bottom edge.
    // The horizontal padding applies to both.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.white))
            .padding(horizontal = dimensionResource(id = R.dimen.material_triple)),
        contentAlignment = Alignment.Center
    ) {
        Column (
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The line height equals the font size, so a title that wraps onto several lines is
            // set tightly.
            Text(
                text = stringResource(id = R.string.bike_unlocking),
                textAlign = TextAlign.Center,
                style = Typography.labelRegular.copy(
                    fontSize = 36.sp,
                    lineHeight = 36.sp
                )
            )
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.material_double)))
            UnlockBikeImage()
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.material_double)))
            CycleLabelText(
                text = stringResource(
                    id = R.string.your_e_bike
                ),
                style = Typography.subheadingRegular.copy(fontSize = 24.sp)
            )
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.material_single)))
            LockerPinLabel(bikeSerialNumber)
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.material_single)))
            // The serial is also passed as the format argument of the description string resource,
            // so it appears twice on screen.
            CycleLabelText(
                text = stringResource(R.string.bike_unlocking_description, bikeSerialNumber),
                style = Typography.labelRegular.copy(textAlign = TextAlign.Center, fontSize = 16.sp)
            )

            // Extra height at the foot of the centred column shifts its visible content upward,
            // away from the bottom-aligned button.
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.material_sixth)))
        }
        // The button is declared after the column, so it draws on top wherever the two overlap. A
        // click calls the caller's callback directly.
        CycleOutlinedButton(
            modifier = Modifier
                .padding(bottom = dimensionResource(R.dimen.material_fifth))
                .align(Alignment.BottomCenter)
                .fillMaxWidth(),
            text = stringResource(R.string.booking_detail_button_ready_second),
            onButtonClicked = onReportProblemClick
        )
    }
}
