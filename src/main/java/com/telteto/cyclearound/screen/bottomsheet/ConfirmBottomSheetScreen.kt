/*
 * Lays out the confirmation sheet body: a transparent Box holding ConfirmBottomSheetComponent,
 * which gets the title, optional text, actions, icon resource, close-button flag and hosting
 * fragment.
 */
package com.telteto.cyclearound.screen.bottomsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.bottomsheet.BottomSheetAction
import com.telteto.cyclearound.compose.athom.ConfirmBottomSheetComponent

@Composable
fun ConfirmBottomSheetScreen(
    title: String,
    message: String? = null,
    actions: List<BottomSheetAction>,
    fragment: ConfirmBottomSheetFragment? = null,
    cancelable: Boolean = true,
    iconRes: Int? = null,
    showClose: Boolean = false,
) {
    Box(
        modifier = Modifier
            .background(color = Color.Transparent)
    ) {
        // Only two names change here: message becomes subtitle and iconRes becomes icon. The other
        // values pass through under their own names.
        ConfirmBottomSheetComponent(
            fragment = fragment,
            title = title,
            subtitle = message,
            actions = actions,
            icon = iconRes,
            showClose = showClose
        )
    }
}
