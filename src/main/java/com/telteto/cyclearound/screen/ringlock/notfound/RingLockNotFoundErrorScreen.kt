/*
 * Draws a static error screen on a white background: a headline, an unavailable-bike illustration
 * and a description with the bike serial number formatted in, centred as a column. A full-width
 * outlined button sits at the bottom, and its clicks go to onReportProblemClick.
 */
package com.telteto.cyclearound.screen.ringlock.notfound

import androidx.compose.foundation.Image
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.athom.CycleLabelText
import com.telteto.cyclearound.compose.athom.CycleOutlinedButton
import app.theme.Typography

@Composable
fun RingLockNotFoundErrorScreen(
    bikeSerialNumber: String,
    onReportProblemClick: () -> Unit,
) {
    // The background is a fixed white colour resource rather than the theme surface, so it does
    // not follow theme colours.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.white))
            .padding(horizontal = dimensionResource(R.dimen.material_triple)),
        contentAlignment = Alignment.Center,
    ) {
        Column {
            Text(
                text = stringResource(R.string.get_near_ebike),
                textAlign = TextAlign.Center,
                style = Typography.labelRegular.copy(fontSize = 36.sp, lineHeight = 36.sp),
            )

            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.material_double)))

            // With no size modifier, the drawable's intrinsic size sets the image's dimensions.
            Image(
                painter = painterResource(R.drawable.icon_bike_not_available),
                contentDescription = null
            )

            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.material_single)))

            CycleLabelText(
                text = stringResource(R.string.get_near_ebike_description, bikeSerialNumber),
                style = Typography.labelRegular.copy(fontSize = 16.sp, textAlign = TextAlign.Center),
            )

            // This spacer extends the centred column so its content sits higher, away from the
            // bottom-aligned button.
            Spacer(modifier = Modifier.height(dimensionResource((R.dimen.material_sixth))))
        }

        // The button is drawn after the column, so it lies above it wherever they overlap, and the
        // bottom padding lifts it off the screen edge.
        CycleOutlinedButton(
            modifier = Modifier
                .padding(bottom = dimensionResource(R.dimen.material_fifth))
                .align(Alignment.BottomStart)
                .fillMaxWidth(),
            text = stringResource(R.string.booking_detail_button_ready_second),
            onButtonClicked = onReportProblemClick,
        )
    }
}
