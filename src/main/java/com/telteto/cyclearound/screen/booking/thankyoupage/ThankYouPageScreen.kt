/*
 * Renders a confirmation screen in Compose: a gradient header with a 120 dp icon and up to two
 * labels, an optional body text and link below it, and one or two action buttons pinned to the
 * bottom. Each optional piece of content appears only when its parameter is non-null, while some
 * fixed spacers render either way. The primary ActionItem's action is shared by the system back
 * gesture and the main button, so leaving and confirming take the same path. A Box stacks the
 * full-size content column and the bottom button column, so the buttons are drawn over the content
 * rather than after it.
 */
package com.telteto.cyclearound.screen.booking.thankyoupage

import android.view.Gravity
import androidx.activity.compose.BackHandler
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.shape.RoundedCornerShape
import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.athom.CycleButton
import com.telteto.cyclearound.compose.athom.CycleOutlinedButton
import com.telteto.cyclearound.compose.athom.CycleLabelText
import com.telteto.cyclearound.compose.athom.CycleLinkifyText
import gradients.headerBrush
import app.thankyou.ActionItem
import app.theme.Typography

@Composable
fun ThankYouPageScreen(
    @StringRes firstLabelRes: Int? = null,
    @StringRes secondLabelRes: Int? = null,
    @StringRes bodyRes: Int? = null,
    linkText: String? = null,
    primaryButton: ActionItem,
    secondaryButton: ActionItem? = null
) {

    // Back presses are intercepted and routed to the primary action instead of popping the screen,
    // so whatever the primary button does also runs on back; without this the system would
    // navigate back past the confirmation.
    BackHandler {
        primaryButton.action.invoke()
    }

    // Both children fill or align within this Box, which lets the button column be placed at
    // BottomCenter independently of how tall the content column is.
    Box(
        modifier = Modifier
            .fillMaxSize()
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    colorResource(id = R.color.white)
                ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Only the bottom-end corner is rounded, by header_radius, and the clip is applied
            // before the inner background so the gradient is cut to the same shape.
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(
                        RoundedCornerShape(
                            bottomEnd = dimensionResource(id = R.dimen.header_radius)
                        )
                    )
            ) {

                // The gradient from headerBrush fills this inner column, and the 90 dp top padding
                // sets how far the icon sits below the top edge.
                Column(
                    modifier = Modifier
                        .background(headerBrush())
                        .padding(
                            bottom = dimensionResource(R.dimen.material_quad),
                            top = 90.dp
                        ),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    Icon(
                        painter = painterResource(id = R.drawable.ic_circle_selected),
                        contentDescription = "",
                        modifier = Modifier.size(120.dp)
                    )

                    // The label is resolved from a string resource only when its id is non-null;
                    // the spacer below it renders even when both labels are absent.
                    firstLabelRes?.let {
                        CycleLabelText(
                            text = stringResource(id = it),
                            style = Typography.captionText.copy(
                                fontSize = 24.sp
                            )
                        )
                    }

                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.material_single)))

                    secondLabelRes?.let {
                        CycleLabelText(
                            text = stringResource(id = it),
                            style = Typography.subheadingRegular.copy(
                                textAlign = TextAlign.Center
                            )
                        )
                    }
                }
            }

            Column(
                modifier = Modifier
                    .padding(horizontal = dimensionResource(R.dimen.material_triple)),
                horizontalAlignment = Alignment.Start
            ) {

                // The material_quad spacer lives inside this let, so the gap above the body
                // disappears together with the body when bodyRes is null.
                bodyRes?.let {

                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.material_quad)))
                    CycleLabelText(
                        text = stringResource(id = it),
                        style = Typography.captionText.copy(
                            fontSize = 16.sp,
                        )
                    )
                }

                // This 12 dp spacer sits outside the let, so it is present even when linkText is
                // null.
                Spacer(modifier = Modifier.height(12.dp))
                linkText?.let {
                    // CycleLinkifyText takes an Android Gravity constant rather than a Compose
                    // alignment to center its text.
                    CycleLinkifyText(text = it, gravity = Gravity.CENTER)
                }
            }
        }

        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(horizontal = dimensionResource(R.dimen.material_triple)),
            horizontalAlignment = Alignment.Start
        ) {

            // primaryButton is a required parameter, so this button is always shown, labelled from
            // its textRes.
            CycleButton(
                label = stringResource(id = primaryButton.textRes),
                onButtonClicked = {
                    primaryButton.action.invoke()
                }
            )

            // The outlined button with the add icon appears only when a secondary item is
            // supplied; the lambda parameter shadows the function parameter of the same name.
            secondaryButton?.let { secondaryButton ->
                CycleOutlinedButton(
                    text = stringResource(id = secondaryButton.textRes),
                    iconRes = R.drawable.ic_add_black,
                ) {
                    secondaryButton.action.invoke()
                }
            }

            // This bottom spacer keeps the last button away from the bottom edge of the screen.
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.material_quad)))
        }
    }
}
