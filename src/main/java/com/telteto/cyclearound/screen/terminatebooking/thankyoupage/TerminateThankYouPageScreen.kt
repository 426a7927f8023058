/*
 * Shows the page that appears after a booking is terminated. A white full-screen column holds a
 * header surface with TerminateThankYouPageContent, then a gap and a centred message. A second
 * column, placed over it in the shared Box, pins a return-to-home button to the bottom. Both the
 * system back action and that button call onHomeClick, so the caller decides where the user goes
 * next.
 */
package com.telteto.cyclearound.screen.terminatebooking.thankyoupage

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.athom.CycleLabelText
import com.telteto.cyclearound.compose.athom.CycleOutlinedButton
import app.theme.Typography

@Composable
fun TerminateThankYouPageScreen(
    onHomeClick: () -> Unit = {},
    onDismiss: () -> Unit = {}
) {
    // Back presses are handled here and passed to onHomeClick, so going back works the same as
    // tapping the home button.
    BackHandler {
        onHomeClick()
    }
    // The Box lets the bottom button column sit over the full-size content column. The column
    // declared later is drawn on top.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(id = R.color.white)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The radius is read once here because dimensionResource can only be called inside
            // composable scope.
            val radius = dimensionResource(id = R.dimen.header_radius)
            // Surface clipped so only its bottom-end corner is rounded by header_radius, drawn as a
            // header shape around the thank-you content.
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(bottomEnd = radius)),
                content = { TerminateThankYouPageContent() }
            )

            // Vertical gap of material_sixth between the header surface and the message text.
            Spacer(Modifier.height(height = dimensionResource(id = R.dimen.material_sixth)))

            CycleLabelText(
                text = stringResource(id = R.string.terminated_booking_message),
                style = Typography.subheadingRegular.copy(
                    textAlign = TextAlign.Center
                )
            )
        }
        // Aligned to BottomCenter within the Box, with material_triple horizontal padding, so it
        // stays at the bottom whatever the content above it measures.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(horizontal = dimensionResource(id = R.dimen.material_triple)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            CycleOutlinedButton(
                text = stringResource(id = R.string.return_to_home),
                onButtonClicked = {
                    onHomeClick.invoke()
                }
            )
            // The trailing spacer holds the button material_quad above the bottom edge.
            Spacer(Modifier.height(height = dimensionResource(id = R.dimen.material_quad)))
        }
    }
}
