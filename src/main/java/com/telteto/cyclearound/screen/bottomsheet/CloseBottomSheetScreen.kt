/*
 * Picks the body of the close sheet from its data and draws it inside a transparent Box.
 */
package com.telteto.cyclearound.screen.bottomsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.telteto.cyclearound.compose.athom.MessageBottomSheetComponent
import com.telteto.cyclearound.compose.athom.RateListBottomSheetComponent
import ui.common.CloseBottomSheetData

@Composable
fun CloseBottomSheetScreen(
    data: CloseBottomSheetData
) {
    Box(
        modifier = Modifier
            .background(color = Color.Transparent)
    ) {
        // Only null counts as absent here. An empty rateList still selects
        // RateListBottomSheetComponent; only a null rateList falls back to
        // MessageBottomSheetComponent.
        if (data.rateList != null) RateListBottomSheetComponent(data = data) else MessageBottomSheetComponent(data = data)
    }
}
