/*
 * Draws the waiting-for-activation state: a white, full-size column with an image and centred body
 * text, with a back toolbar laid over it. Only the toolbar's back tap leaves the screen, through
 * onBackClicked.
 */
package com.telteto.cyclearound.screen.booking.waitingforactivation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
import com.telteto.cyclearound.compose.organism.ToolbarHeaderBack
import app.theme.Typography

@Composable
fun WaitingForActivationScreen(
    onBackClicked: () -> Unit
) {
    // Box stacks its children in order, so the toolbar declared after the column is drawn on top
    // of it at the top start.
    Box(
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(id = R.color.white))
                .padding(
                    start = dimensionResource(R.dimen.material_double),
                    top = dimensionResource(R.dimen.toolbar_header_height),
                    end = dimensionResource(R.dimen.material_double)
                ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // A null contentDescription marks the image as decorative, so accessibility services
            // skip it.
            Image(
                painter = painterResource(R.drawable.img_empty_state_shopping_bag),
                contentDescription = null,
                modifier = Modifier
                    .padding(
                        top = dimensionResource(R.dimen.material_quad),
                    )
            )

            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.material_double)))

            CycleLabelText(
                text = stringResource(R.string.waiting_for_activation_body),
                style = Typography.labelRegular.copy(
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 24.sp
                )
            )

        }

        // The back label uses the book string, and a tap only calls the caller's onBackClicked.
        ToolbarHeaderBack(
            backTitle = stringResource(id = R.string.book),
            title = stringResource(id = R.string.waiting_for_activation),
            onBackClick = onBackClicked
        )
    }
}
