/*
 * Suspends while animating the given pager to the requested page, so it must run in a coroutine.
 */
package com.telteto.cyclearound.screen.profile.detail

import androidx.compose.foundation.pager.PagerState

private suspend fun DetailProfileScreenPager(
    pagerState: PagerState,
    page: Int
) {
    pagerState.animateScrollToPage(page)
}
