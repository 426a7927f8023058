/*
 * Draws a fixed thank-you message with no parameters or state: a large check-bike icon, a "thanks"
 * heading and a centred booking-closed line. All three are stacked from the top and centred
 * horizontally, and the text comes from string resources.
 */
package com.telteto.cyclearound.screen.terminatebooking.thankyoupage

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.athom.CycleLabelText
import app.theme.Typography

@Composable
fun TerminateThankYouPageContent() {
    // The padding comes after verticalScroll, so the 90dp top gap and the bottom gap sit inside
    // the scrolling content and move with it.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .padding(
                top = 90.dp,
                bottom = dimensionResource(id = R.dimen.material_quad),
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The description is an empty string, so screen readers get no label for this icon.
        Icon(
            painter = painterResource(id = R.drawable.ic_check_bike),
            contentDescription = "",
            modifier = Modifier.size(120.dp),
        )
        // The heading takes the bold subtitle style but overrides its size with 24sp.
        CycleLabelText(
            text = stringResource(id = R.string.thanks),
            style = Typography.subtitleBold.copy(fontSize = 24.sp),
        )
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.material_single)))
        // Unlike the heading, this line also sets TextAlign.Center, so it stays centred if the
        // text wraps onto several lines.
        CycleLabelText(
            text = stringResource(id = R.string.booking_closed),
            style = Typography.labelMediumAlt.copy(fontSize = 20.sp, textAlign = TextAlign.Center),
        )
    }
}
