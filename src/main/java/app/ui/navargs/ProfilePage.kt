/*
 * Pairs an icon resource id with the composable content of one profile page.
 */
package app.ui.navargs

import androidx.compose.runtime.Composable

data class ProfilePage constructor(
    val iconRes: Int,
    val content: @Composable () -> Unit
)
