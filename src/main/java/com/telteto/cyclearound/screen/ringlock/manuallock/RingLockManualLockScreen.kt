/*
 * Draws a static screen: a bold headline, a lock illustration and a linkified description stacked
 * in the centre. A full-width outlined button is pinned to the bottom, and its clicks go straight
 * to onReportProblemClick.
 */
package com.telteto.cyclearound.screen.ringlock.manuallock

import android.view.Gravity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.athom.CycleLinkifyText
import com.telteto.cyclearound.compose.athom.CycleOutlinedButton
import app.theme.Typography

/**
 * The function is stateless, and its only behaviour is the click callback, so all navigation for
 * this screen lives with the caller.
 */
@Composable
fun RingLockManualLockScreen(onReportProblemClick: () -> Unit) {
    // Horizontal padding applies to both the centred column and the bottom button, so they share
    // the same side margins.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.surface)
            .padding(horizontal = dimensionResource(R.dimen.material_triple)),
        contentAlignment = Alignment.Center,
    ) {
        Column {
            Text(
                text = stringResource(R.string.waiting_ring_lock_manual_lock),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = Typography.labelRegular.copy(fontSize = 36.sp, lineHeight = 36.sp),
            )

            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.material_double)))

            Image(
                painter = painterResource(R.drawable.ic_lock_open_04),
                contentDescription = null,
                modifier = Modifier.size(250.dp)
            )

            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.material_double)))

            CycleLinkifyText(
                text = stringResource(R.string.waiting_ring_lock_manual_lock_description),
                gravity = Gravity.CENTER,
                fontSize = 16.sp
            )

            // This spacer adds height to the centred column, which shifts its visible content up
            // by half the spacer's height and away from the bottom button.
            Spacer(modifier = Modifier.height(dimensionResource((R.dimen.material_sixth))))
        }

        // The button is declared after the column, so it is drawn on top wherever they overlap;
        // fillMaxWidth makes the BottomStart alignment span the full padded width.
        CycleOutlinedButton(
            modifier = Modifier
                .padding(bottom = dimensionResource(R.dimen.material_fifth))
                .align(Alignment.BottomStart)
                .fillMaxWidth(),
            text = stringResource(R.string.report_problem),
            onButtonClicked = onReportProblemClick
        )
    }
}
