/*
 * Wraps the hub-code row in a Material Card, passing both callbacks through unchanged.
 */
package com.telteto.cyclearound.screen.profile.detail

import androidx.compose.material.Card
import androidx.compose.runtime.Composable

@Composable
internal fun AddHubCodeCard(
    onClick: () -> Unit,
    onInfoClick: () -> Unit
) {
    Card {
        AddHubCodeCardRowContent(onClick, onInfoClick)
    }
}
