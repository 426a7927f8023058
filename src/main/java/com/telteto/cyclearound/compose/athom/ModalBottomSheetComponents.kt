/*
 * Wraps Material's ModalBottomSheetLayout with a fixed full-size layout and rounded sheet corners,
 * so callers pass only the sheet state and the two content slots.
 */
package com.telteto.cyclearound.compose.athom

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.foundation.layout.ColumnScope
import com.telteto.cyclearound.R

@ExperimentalMaterialApi
@Composable
fun ModalBottomSheet(
    sheetState: ModalBottomSheetState,
    bottomSheetContent: @Composable ColumnScope.() -> Unit,
    content: @Composable () -> Unit
) {
    // The caller owns sheetState and opens or hides the sheet through it; content is the screen
    // drawn behind the sheet. All four corners use the card_radius dimension.
    ModalBottomSheetLayout(
        sheetContent = bottomSheetContent,
        modifier = Modifier.fillMaxSize(),
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(dimensionResource(R.dimen.card_radius)),
        content = content
    )
}
