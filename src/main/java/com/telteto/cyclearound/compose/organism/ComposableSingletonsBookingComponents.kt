/*
 * Holds three top-level composable lambdas, each showing one start-step string resource through
 * CycleLinkifyText; as top-level vals, each is created once and shared by every caller.
 */
package com.telteto.cyclearound.compose.organism

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.athom.CycleLinkifyText

internal val startStep1Content: @Composable () -> Unit = {
  CycleLinkifyText(text = stringResource(R.string.start_step_1))
}

internal val startStep2Content: @Composable () -> Unit = {
  CycleLinkifyText(text = stringResource(R.string.start_step_2))
}

internal val startStep3Content: @Composable () -> Unit = {
  CycleLinkifyText(text = stringResource(R.string.start_step_3))
}
