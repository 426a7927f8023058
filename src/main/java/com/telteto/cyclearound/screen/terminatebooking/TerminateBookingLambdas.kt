/*
 * Holds the step 1 and step 3 instruction strings as composable lambdas, drawn as linkified text,
 * so they can be passed where composable content is expected.
 */
package com.telteto.cyclearound.screen.terminatebooking

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.athom.CycleLinkifyText

internal val terminateStep1Lambda: @Composable () -> Unit = {
    CycleLinkifyText(
        text = stringResource(R.string.terminate_step_1)
    )
}

internal val terminateStep3Lambda: @Composable () -> Unit = {
    CycleLinkifyText(
        text = stringResource(R.string.terminate_step_3)
    )
}
