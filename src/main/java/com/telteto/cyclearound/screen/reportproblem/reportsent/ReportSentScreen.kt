/*
 * Draws the screen shown after a problem report has been sent: a header, a completion image with a
 * note about being contacted, and a Home button pinned to the bottom. The screen keeps no state of
 * its own, and its only action is the onHomeClick callback that the caller supplies.
 */
package com.telteto.cyclearound.screen.reportproblem.reportsent

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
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
import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.athom.CycleLabelText
import com.telteto.cyclearound.compose.athom.CycleOutlinedButton
import com.telteto.cyclearound.compose.organism.TutorialHeader
import app.theme.Typography

@Composable
fun ReportSentScreen(onHomeClick: () -> Unit) {
    // The Box stacks two columns: the content column fills the screen, and the button column is
    // drawn above it, aligned to the bottom centre.
    Box(
        modifier =
        Modifier
            .fillMaxSize()
            .background(colorResource(R.color.white)),

        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            TutorialHeader(
                text = R.string.request_received,
            )
            Column(
                modifier =
                Modifier.padding(
                    dimensionResource(R.dimen.material_triple),
                ),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The image is treated as decoration, so it has no content description.
                Image(
                    painter = painterResource(R.drawable.ic_completed_task),
                    contentDescription = null,
                )
                // Padding on an empty Spacer adds to every side, so each gap is twice the named
                // dimension in height and width.
                Spacer(modifier = Modifier.padding(dimensionResource(R.dimen.material_double)))
                CycleLabelText(
                    text = stringResource(R.string.you_will_be_contacted_by_our_operators),
                    style = Typography.subheadingRegular,
                )

                Spacer(modifier = Modifier.padding(dimensionResource(R.dimen.material_single)))
            }
            // This trailing gap only adds height at the end of the full-screen column. It does not
            // move the button column.
            Spacer(modifier = Modifier.padding(dimensionResource(R.dimen.material_sixth)))
        }

        // Bottom buttons
        Column(
            modifier =
            Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .padding(
                    start = dimensionResource(R.dimen.material_triple),
                    end = dimensionResource(R.dimen.material_triple),
                    bottom = dimensionResource(R.dimen.material_fifth),
                ),
        ) {
            // The button uses the full width left between the triple-dimension side paddings.
            CycleOutlinedButton(text = stringResource(R.string.home), onButtonClicked = onHomeClick)
        }
    }
}
