/*
 * Runs a refresh in a new coroutine on scope for each call: it sets isRefreshing to true, waits
 * 500 ms, calls onRefresh and then clears the flag.
 */
package com.telteto.cyclearound.screen.profile.detail

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class ProfileKpiRefreshAction(
    private val scope: CoroutineScope,
    private val onRefresh: () -> Unit,
    private val isRefreshing: MutableState<Boolean>,
) : Function0<Unit> {
    override operator fun invoke() {
        scope.launch {
            isRefreshing.value = true
            // If the delay is cancelled or onRefresh throws, the flag is left true.
            delay(500)
            onRefresh()
            isRefreshing.value = false
        }
    }
}
