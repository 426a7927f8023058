package com.telteto.cyclearound.compose.organism

import androidx.compose.runtime.Composable
import com.telteto.cyclearound.compose.athom.HeaderLogo
import com.telteto.cyclearound.compose.athom.NavigationHeader

internal val headerLogoContent: @Composable () -> Unit = {
  HeaderLogo()
}

/**
 * The empty trailing lambda makes any NavigationHeader callback a no-op.
 */
internal val navigationHeaderContent: @Composable () -> Unit = {
  NavigationHeader {}
}
