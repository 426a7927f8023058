/*
 * Lays out a three-step illustrated tutorial with a primary and an outlined action button, and can
 * show a loading overlay on top. The screen keeps no state of its own besides its scroll position:
 * callers drive it only through isLoading and the two click callbacks, which default to no-ops so
 * it can be composed without arguments. A header sits at the top, the steps scroll in the middle,
 * and the buttons stay pinned beneath them.
 */
package com.telteto.cyclearound.screen.ringlock.parkbike

import androidx.compose.foundation.ScrollState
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
import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.athom.CycleLoader
import com.telteto.cyclearound.compose.athom.BookingTutorialTile
import com.telteto.cyclearound.compose.athom.CycleButton
import com.telteto.cyclearound.compose.athom.CycleOutlinedButton
import com.telteto.cyclearound.compose.organism.TutorialHeader

@Composable
fun ParkBikeScreen(
    isLoading: Boolean = false,
    onPark: () -> Unit = {},
    onReport: () -> Unit = {}
) {
    // Remembered so the scroll position survives recompositions, for example when isLoading flips
    // and the screen redraws.
    val scrollState: ScrollState = rememberScrollState()

    // Box stacks its children in the order they are declared, so the loader, emitted last, is
    // drawn over the whole column.
    Box(
        modifier = Modifier.fillMaxSize(),
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background((colorResource(R.color.white)))
        ) {
            TutorialHeader(R.string.how_to_park_ebike)

            // Weight with fill set to true gives this column all the height left over after the
            // header and the button column, so only the steps scroll. Because verticalScroll comes
            // before padding, the padding scrolls along with the tiles.
            Column(
                modifier = Modifier
                    .weight(1f, true)
                    .verticalScroll(scrollState)
                    .padding(dimensionResource(R.dimen.material_triple)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {

                BookingTutorialTile(
                    iconRes = 1,
                    imageRes = R.drawable.ic_cycle_step1,
                    content = step1Lambda
                )

                Spacer(modifier = Modifier.height(20.dp))

                BookingTutorialTile(
                    iconRes = 2,
                    imageRes = R.drawable.ic_cycle_step2,
                    content = step2Lambda
                )

                Spacer(modifier = Modifier.height(20.dp))

                BookingTutorialTile(
                    iconRes = 3,
                    imageRes = R.drawable.ic_cycle_step3,
                    content = step3Lambda
                )

            }

            // With no weight, this column takes its natural height and stays below the scroll
            // area, so the buttons remain visible whatever the scroll position.
            Column(
                modifier = Modifier
                    .padding(
                        horizontal = dimensionResource(R.dimen.material_triple)
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // The wrapping lambdas call the current callback when the button is clicked.
                CycleButton(label = stringResource(R.string.park), onButtonClicked = { onPark() })

                CycleOutlinedButton(text = stringResource(R.string.report_problem), onButtonClicked = { onReport() })

                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.material_quad)))
            }
        }
        // When isLoading is false, the loader is not composed at all.
        if (isLoading) {
            CycleLoader(
                backgroundColorRes = R.color.black,
                alpha = 0.75f,
                textRes = R.string.wait_connection_progress,
                textColorRes = R.color.white
            )
        }
    }
}
