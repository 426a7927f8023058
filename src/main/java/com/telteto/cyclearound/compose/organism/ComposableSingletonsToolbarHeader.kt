package com.telteto.cyclearound.compose.organism

import androidx.compose.runtime.Composable
import com.telteto.cyclearound.compose.athom.HeaderLogo
import com.telteto.cyclearound.compose.athom.HeaderBack

internal val headerLogoContent: @Composable () -> Unit = {
  HeaderLogo()
}

/**
 * The empty trailing lambda makes the HeaderBack callback a no-op.
 */
internal val navigationHeaderContent: @Composable () -> Unit = {
  HeaderBack {}
}
