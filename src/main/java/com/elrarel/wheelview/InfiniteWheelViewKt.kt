/*
 * Exposes WheelView, a composable facade that hands all of its settings and its item content
 * lambda to InfiniteWheelView without changing any value.
 */
package com.elrarel.wheelview

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import fling.WheelFlingBehavior

@Composable
fun WheelView(
    modifier: Modifier = Modifier,
    itemSize: Size = Size(256f, 256f),
    startIndex: Int = 0,
    itemCount: Int,
    visibleItems: Int = 3,
    enabled: Boolean = true,
    onFocusItem: (Int) -> Unit,
    isCircular: Boolean = true,
    flingBehavior: WheelFlingBehavior = WheelFlingBehavior(),
    state: LazyListState? = null,
    content: @Composable (Modifier, Int) -> Unit
) {
    // Arguments are passed by position, so their order must follow InfiniteWheelView's parameter
    // list; here flingBehavior comes before isCircular, unlike WheelView's own order.
    InfiniteWheelView(
        modifier,
        itemSize,
        startIndex,
        itemCount,
        visibleItems,
        enabled,
        onFocusItem,
        flingBehavior,
        isCircular,
        state
    ) { itemModifier, index ->
        content(itemModifier, index)
    }
}
