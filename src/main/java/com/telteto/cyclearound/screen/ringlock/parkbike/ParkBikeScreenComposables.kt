/*
 * Holds the three park-bike step texts, each drawn with CycleLinkifyText from its string resource.
 * They are stored as composable lambda values, so they can be passed wherever a @Composable () ->
 * Unit is expected.
 */
package com.telteto.cyclearound.screen.ringlock.parkbike

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.athom.CycleLinkifyText

val step1Lambda : @Composable () -> Unit = {
    CycleLinkifyText(text = stringResource(R.string.park_bike_step_1))
}

val step2Lambda : @Composable () -> Unit = {
    CycleLinkifyText(text = stringResource(R.string.park_bike_step_2))
}

val step3Lambda : @Composable () -> Unit = {
    CycleLinkifyText(text = stringResource(R.string.park_bike_step_3))
}
