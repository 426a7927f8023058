package com.elrarel.wheelview

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.platform.LocalDensity
import fling.WheelFlingBehavior
import kotlinx.coroutines.flow.filter

/** How many times a circular wheel repeats its items; it starts in the middle of the repeats. */
private const val REPEATS = 1000

/**
 * A vertical wheel of [itemCount] items, [visibleItems] rows high, [itemSize] (px) each, that
 * snaps to an item when a scroll ends and reports the index (0 until itemCount) of the item in
 * the middle row to [onFocusItem]. A circular wheel runs on past its last item to the first.
 */
@Composable
fun InfiniteWheelView(
    modifier: Modifier = Modifier,
    itemSize: Size,
    startIndex: Int,
    itemCount: Int,
    visibleItems: Int,
    enabled: Boolean,
    onFocusItem: (Int) -> Unit,
    flingBehavior: WheelFlingBehavior,
    isCircular: Boolean,
    state: LazyListState?,
    content: @Composable (Modifier, Int) -> Unit
) {
    val count = if (isCircular) itemCount * REPEATS else itemCount
    val listState = state ?: rememberLazyListState(if (isCircular) itemCount * (REPEATS / 2) + startIndex else startIndex)
    val itemWidth = with(LocalDensity.current) { itemSize.width.toDp() }
    val itemHeight = with(LocalDensity.current) { itemSize.height.toDp() }
    val focus = rememberUpdatedState(onFocusItem)

    // The list is padded by half the rows above and below, so the item scrolled to the top of
    // the content stands in the middle row.
    LaunchedEffect(listState, itemCount) {
        snapshotFlow { listState.isScrollInProgress }.filter { !it }.collect {
            val index = listState.firstVisibleItemIndex +
                if (listState.firstVisibleItemScrollOffset > itemSize.height / 2) 1 else 0
            listState.animateScrollToItem(index.coerceAtMost(count - 1))
            focus.value(index.coerceAtMost(count - 1) % itemCount)
        }
    }
    LazyColumn(
        modifier = modifier.height(itemHeight * visibleItems).width(itemWidth),
        state = listState,
        contentPadding = PaddingValues(vertical = itemHeight * (visibleItems / 2)),
        flingBehavior = flingBehavior,
        userScrollEnabled = enabled,
    ) {
        items(count) { index ->
            content(Modifier.height(itemHeight).width(itemWidth), index % itemCount)
        }
    }
}
