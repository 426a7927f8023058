/*
 * Draws a full-screen white page saying no bikes are available. At the top is a close icon, then
 * an illustration with a large title drawn over it, then a centered description, and a replan
 * button is pinned to the bottom. The composable holds no state of its own, and button taps are
 * passed straight back to the caller through the lambdas.
 */
package com.telteto.cyclearound.screen.reportproblem.bikesnotavailable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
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
import com.telteto.cyclearound.compose.athom.CycleIcon
import com.telteto.cyclearound.compose.athom.CycleLabelText
import com.telteto.cyclearound.compose.athom.CycleButton
import com.telteto.cyclearound.utils.extension.noRippleClickable
import app.theme.Typography

@Composable
fun NoBikesAvailableScreen(
    onReplanBookingClick: () -> Unit,
    onContactUsClicked: () -> Unit,
    onCloseClicked: () -> Unit
) {

    // The outer Box lets the content column sit at the top and the button column at the bottom
    // independently of each other. Its padding leaves out the bottom edge because the bottom
    // column adds its own margin there, and the fixed margins are added on top of the system bar
    // insets.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.white))
            .padding(
                start = dimensionResource(R.dimen.material_triple),
                top = dimensionResource(R.dimen.material_triple),
                end = dimensionResource(R.dimen.material_triple)
            )
            .systemBarsPadding(),
        contentAlignment = Alignment.TopCenter
    ) {

        Column(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // align(Alignment.End) overrides the column's centered alignment for this icon only,
            // which places the close control at the top-right. A tap on it calls onCloseClicked.
            CycleIcon(
                modifier = Modifier
                    .align(Alignment.End)
                    .noRippleClickable { onCloseClicked() },
                resourceId = R.drawable.ic_close
            )

            // Illustration with the title drawn over it
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = dimensionResource(R.dimen.material_triple)),
                contentAlignment = Alignment.Center
            ) {
                // A null contentDescription marks the picture as decorative for accessibility,
                // since the overlaid title already carries its meaning.
                Image(
                    painter = painterResource(2131231065),
                    contentDescription = null
                )
                // The title is declared after the Image, so it draws on top of it. TopCenter pins
                // it to the upper part of the illustration. Font size and line height are both
                // 36.sp, so wrapped lines stack without extra leading.
                Text(
                    text = stringResource(id = R.string.no_bikes_available),
                    modifier = Modifier.align(Alignment.TopCenter),
                    textAlign = TextAlign.Center,
                    style = Typography.overlineBold.copy(
                        fontSize = 36.sp,
                        lineHeight = 36.sp
                    )
                )
            }

            // Adds a single-unit gap between the illustration block and the description text.
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.material_single)))

            CycleLabelText(
                text = stringResource(id = R.string.no_bikes_available_description),
                style = Typography.body.copy(
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center
                )
            )
        }

        // The bottom padding keeps the button a triple margin above the bottom edge, matching the
        // outer Box's other three sides.
        Column(
            modifier = Modifier
                .padding(bottom = dimensionResource(R.dimen.material_triple))
                .align(Alignment.BottomCenter)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.Start
        ) {
            // The callback is passed through unchanged, so any check on whether replanning is
            // possible is left to the caller.
            CycleButton(
                label = stringResource(id = R.string.replan),
                onButtonClicked = onReplanBookingClick
            )
        }
    }
}
