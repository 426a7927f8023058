/*
 * Holds three composable lambdas, each showing one termination step text through CycleLinkifyText.
 * Because they are top-level vals, each lambda is built once and reused by every caller instead of
 * being recreated on recomposition.
 */
package com.telteto.cyclearound.screen.ringlock.endbooking

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.athom.CycleLinkifyText

internal val terminateLockStep1Lambda: @Composable () -> Unit =
    @Composable {
        CycleLinkifyText(text = stringResource(id = R.string.terminate_lock_step_1))
    }

internal val terminateLockStep2Lambda: @Composable () -> Unit =
    @Composable {
        CycleLinkifyText(text = stringResource(id = R.string.terminate_lock_step_2))
    }

internal val terminateLockStep3Lambda: @Composable () -> Unit =
    @Composable {
        CycleLinkifyText(text = stringResource(id = R.string.terminate_lock_step_3))
    }
