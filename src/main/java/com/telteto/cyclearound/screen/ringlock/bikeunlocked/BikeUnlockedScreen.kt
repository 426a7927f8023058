/*
 * Draws the confirmation screen shown once a bike is unlocked, as a stateless composable that
 * takes only the serial number and two click callbacks. A full-screen Box stacks two columns: the
 * upper one holds the headline, subtitle, unlock image and serial number, and the lower one holds
 * the "go" button and the technical manual link. All spacing comes from dimension resources, and
 * text sizes override the theme styles inline.
 */
package com.telteto.cyclearound.screen.ringlock.bikeunlocked

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.athom.CycleLabelText
import com.telteto.cyclearound.compose.athom.CycleOutlinedButton
import com.telteto.cyclearound.compose.athom.LockerPinLabel
import com.telteto.cyclearound.compose.athom.UnlockBikeImage
import com.telteto.cyclearound.compose.organism.BikeTechnicalManualLink
import app.theme.Typography

@Composable
fun BikeUnlockedScreen(
    bikeSerialNumber: String,
    onContinueClick: () -> Unit,
    onBikeManualClick: () -> Unit
) {

    // Box children are layered rather than stacked, so each column positions itself independently;
    // the content alignment places the upper column at the top centre.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .padding(horizontal = dimensionResource(id = R.dimen.material_triple)),
        contentAlignment = Alignment.TopCenter
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Line height is set equal to the 36sp font size so a headline that wraps stays
            // compact.
            Text(
                text = stringResource(id = R.string.bike_unlocked),
                textAlign = TextAlign.Center,
                style = Typography.labelRegular.copy(fontSize = 36.sp, lineHeight = 36.sp)
            )
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.material_single)))
            CycleLabelText(
                text = stringResource(id = R.string.start_cycling),
                style = Typography.labelRegular.copy(fontSize = 24.sp)
            )
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.material_double)))
            UnlockBikeImage()
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.material_double)))
            CycleLabelText(
                text = stringResource(id = R.string.your_e_bike),
                style = Typography.subheadingRegular.copy(fontSize = 24.sp)
            )
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.material_single)))
            // The serial number is shown through the PIN label component, passing it as the pin
            // argument with white text.
            LockerPinLabel(pin = bikeSerialNumber, textColor = R.color.white)
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.material_sixth)))
        }
        // Aligned to the bottom of the Box, so the button stays anchored to the screen bottom
        // whatever the upper column's height; the Box does not stop the two columns from
        // overlapping if the upper content grows tall.
        Column(
            modifier = Modifier
                .padding(bottom = dimensionResource(id = R.dimen.material_fifth))
                .align(Alignment.BottomCenter)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CycleOutlinedButton(
                text = stringResource(id = R.string.go),
                onButtonClicked = onContinueClick
            )

            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.material_triple)))
            // The callback is wrapped in a lambda that simply invokes it, so clicking the link
            // calls onBikeManualClick with no arguments.
            BikeTechnicalManualLink(onClick = { onBikeManualClick() })
        }
    }
}
