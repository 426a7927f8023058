/*
 * Builds the start-of-booking tutorial screen and its link to the e-bike manual.
 * StartBookingTutorialContent stacks a header, a scrollable list of three tutorial steps and a
 * fixed footer. The footer holds BikeTechnicalManualLink and the optional start and report
 * buttons. All user actions go back to the caller through the lambdas, and the only state kept
 * here is the step list's scroll position.
 */
package com.telteto.cyclearound.compose.organism

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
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
import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.athom.CycleIcon
import com.telteto.cyclearound.compose.athom.CycleLabelText
import com.telteto.cyclearound.compose.athom.CycleLoader
import com.telteto.cyclearound.compose.athom.BookingTutorialTile
import com.telteto.cyclearound.compose.athom.CycleButton
import com.telteto.cyclearound.compose.athom.CycleOutlinedButton
import com.telteto.cyclearound.utils.extension.clickable

@Composable
fun BikeTechnicalManualLink(
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Center,
    onClick: () -> Unit
) {
    // The row fills the width so that horizontalArrangement has room to place the label and arrow.
    // The project's own clickable extension makes the whole row, not just the text, call onClick.
    Row(modifier = Modifier
        .fillMaxWidth()
        .clickable(onClick = onClick), horizontalArrangement = horizontalArrangement, verticalAlignment = Alignment.CenterVertically) {
        // The label is read from resources and upper-cased on every recomposition.
        CycleLabelText(text = stringResource(R.string.ebike_manual).uppercase())
        CycleIcon(resourceId = R.drawable.ic_arrow_right)
    }
}

@Composable
fun StartBookingTutorialContent(
    isLoading: Boolean = false,
    onBikeManualClick: () -> Unit,
    onStartClick: (() -> Unit)? = null,
    onReportProblemClick: (() -> Unit)? = null
) {
    // The scroll state is remembered, so the step list keeps its position when isLoading or the
    // callbacks change and the screen recomposes.
    val scrollState = rememberScrollState()
    // A Box is used so the loader drawn at its end can sit on top of the whole column.
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(id = R.color.white)),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            TutorialHeader(text = R.string.how_start_booking)
            // weight(1f) gives this column all height left between the header and the footer. Only
            // the steps scroll, and the footer buttons stay visible at the bottom.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(scrollState)
                    .padding(dimensionResource(id = R.dimen.material_triple)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The three steps always appear in this order, each with its own image and content
                // value.
                BookingTutorialTile(iconRes = 1, imageRes = R.drawable.img_drag_cycle, content = startStep1Content)
                Spacer(modifier = Modifier.height(20.dp))
                BookingTutorialTile(iconRes = 2, imageRes = R.drawable.img_redbuttonmobile, content = startStep2Content)
                Spacer(modifier = Modifier.height(20.dp))
                BookingTutorialTile(iconRes = 3, imageRes = R.drawable.img_walkredcircle, content = startStep3Content)
            }

            Column(
                modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.material_triple)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                BikeTechnicalManualLink(onClick = onBikeManualClick)
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.material_double)))
                // When onStartClick is null, no start button is composed at all; it is not shown
                // disabled.
                onStartClick?.let {
                    CycleButton(
                        label = stringResource(id = R.string.start_booking),
                        onButtonClicked = it
                    )
                }
                // The report button follows the same rule, so a caller can show either button,
                // both or neither.
                onReportProblemClick?.let {
                    CycleOutlinedButton(
                        text = stringResource(id = R.string.report_problem),
                        onButtonClicked = it
                    )
                }

                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.material_quad)))
            }
        }

        // The loader is composed last in the Box, so it is drawn over the content while isLoading
        // is true.
        if (isLoading) {
            CycleLoader(
                R.color.black,
                0.75f, R.string.wait_connection_progress, R.color.white
            )
        }
    }
}
