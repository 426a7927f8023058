/*
 * Draws a full-screen choice between parking the bike and ending the booking, with a header, a
 * scrollable description, two image tiles and a bottom "not now" button. Nothing is decided here:
 * each choice only calls one of the caller's three callbacks. The only state the screen holds is
 * its scroll position.
 */
package com.telteto.cyclearound.screen.ringlock.endbooking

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
import androidx.compose.ui.unit.sp
import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.athom.BookingTutorialTile
import com.telteto.cyclearound.compose.athom.CycleOutlinedButton
import com.telteto.cyclearound.compose.athom.CycleLabelText
import com.telteto.cyclearound.compose.athom.CycleLinkifyText
import com.telteto.cyclearound.compose.organism.TutorialHeader
import app.theme.Typography

/**
 * Stateless composable where the caller owns the outcome of every choice, and each callback is
 * invoked with no arguments when its control is tapped.
 */
@Composable
fun EndBookingChooseScreen(
    onParkBikeClick: () -> Unit,
    onEndBookingClick: () -> Unit,
    onCancelClick: () -> Unit
) {

    // Remembered so the middle column keeps its scroll offset across recompositions instead of
    // jumping back to the top.
    val scrollState = rememberScrollState()

    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // SpaceBetween pins the header to the top and the button column to the bottom, while the
        // weighted middle column fills whatever height is left between them.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = colorResource(R.color.white)),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            TutorialHeader(
                text = R.string.what_to_do_now
            )
            // Scrollable choices take the remaining height between header and bottom button
            Column(
                modifier = Modifier
                    .weight(1f, true)
                    .verticalScroll(scrollState)
                    .padding(dimensionResource(id = R.dimen.material_triple))
            ) {
                CycleLabelText(
                    text = stringResource(R.string.end_near_corner_choose_description),
                    style = Typography.labelRegular.copy(fontSize = 16.sp),
                )

                // Padding on an empty Spacer applies on every side, so the vertical gap here is
                // twice the material_double dimension.
                Spacer(modifier = Modifier.padding(dimensionResource(id = R.dimen.material_double)))

                // The tile and its link text are both wired to onParkBikeClick, so tapping either
                // one leads to the same choice.
                BookingTutorialTile(
                    imageRes = R.drawable.ic_park_bike,
                    onClick = { onParkBikeClick() },
                    content = {
                        CycleLinkifyText(text = stringResource(R.string.park_bike),
                            onClick = { onParkBikeClick() },
                            )
                    }
                )

                Spacer(modifier = Modifier.height(20.dp))

                // Same wiring as the park tile, with both the tile and its text forwarding to
                // onEndBookingClick.
                BookingTutorialTile(
                    imageRes = R.drawable.ic_remove_bike,
                    onClick = { onEndBookingClick() },
                    content = {
                        CycleLinkifyText(
                            text = stringResource(R.string.terminate_booking),
                            onClick = { onEndBookingClick() }
                        )
                    }
                )
            }
            // Kept outside the scrolling column so the button stays visible however tall the
            // choices grow.
            Column(
                modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.material_triple))
            ) {
                // The trailing lambda is the button's click handler, and it only forwards to
                // onCancelClick.
                CycleOutlinedButton(
                    text = stringResource(
                        id = R.string.not_now
                    )) {
                    onCancelClick()
                }

                // Keeps the button clear of the screen's lower edge.
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.material_quad)))
            }
        }
    }
}
