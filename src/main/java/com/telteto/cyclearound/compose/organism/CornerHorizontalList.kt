/*
 * Shows corners as a horizontally scrolling, snapping row of outlined cards, each with the
 * corner's name and formatted address. The caller owns the scroll state, and the card whose id
 * matches the current corner is drawn as selected.
 */
package com.telteto.cyclearound.compose.organism

import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.athom.CycleCardBaseOutlined
import com.telteto.cyclearound.compose.athom.formattedAddress
import com.telteto.cyclearound.domain.model.CornerModel

/**
 * Card taps are passed to the callback and change no state here, so the caller must update
 * currentCorner for the highlight to move.
 */
@Composable
fun CornersView(corners: List<CornerModel>,
                state: LazyListState,
                currentCorner: CornerModel = CornerModel.sample(),
                onCornerClicked: (CornerModel) -> Unit) {
    // The fling behaviour reads the same state, so flings settle with a card snapped into place.
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(id = R.dimen.material_single)),
        state = state,
        flingBehavior = rememberSnapFlingBehavior(lazyListState = state)
    ) {
        items(corners.size) { index ->
            val corner = corners[index]
            // Matching by id marks a card as selected even when it is a different instance with
            // the same id.
            val isCurrent = (currentCorner.id == corner.id)
            // A lone corner fills the row. Otherwise each card takes 90% of the viewport, so in a
            // 400dp viewport a card is 360dp wide and the next card peeks in.
            Box(modifier = Modifier.fillParentMaxWidth(if (corners.size == 1) 1f else 0.9f)) {
                CycleCardBaseOutlined(
                    modifier = Modifier
                        .padding(dimensionResource(id = R.dimen.material_single))
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    title = corner.name,
                    subtitle = corner.address.formattedAddress,
                    selected = isCurrent, onClick = {
                        onCornerClicked(corner)
                    },
                )
            }
        }
    }
}
