/*
 * Holds every argument that ProfileKpiScreen needs, so the screen can be drawn later through a
 * two-argument call that takes a Composer and an Int. Invoking it passes on the stored list state,
 * metrics and navigation callbacks as they are, together with the given composer.
 */
package com.telteto.cyclearound.screen.profile.detail

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import com.telteto.cyclearound.domain.model.GlobalMetricsModel
import com.telteto.cyclearound.domain.model.LastBookingsMetricsModel

internal class ProfileKpiScreenContent(
    private val listState: LazyListState,
    private val globalMetrics: GlobalMetricsModel,
    private val lastBookingsMetrics: LastBookingsMetricsModel,
    private val onRetry: () -> Unit,
    private val onOpenSupport: () -> Unit,
    private val onOpenAccount: () -> Unit,
    private val onOpenPayment: () -> Unit,
    private val onOpenBike: () -> Unit,
    private val onOpenCorner: () -> Unit,
    private val changed: Int,
    private val changedNext: Int,
) : Function2<Composer?, Int?, Unit> {
    override operator fun invoke(p1: Composer?, p2: Int?) {
        // Bit 0 is set on the stored changed value before it is passed on, so 0x4 becomes 0x5,
        // while changedNext goes through as stored.
        ProfileKpiScreen(
            listState = listState,
            globalMetrics = globalMetrics,
            lastBookingsMetrics = lastBookingsMetrics,
            onRetry = onRetry,
            onOpenSupport = onOpenSupport,
            onOpenAccount = onOpenAccount,
            onOpenPayment = onOpenPayment,
            onOpenBike = onOpenBike,
            onOpenCorner = onOpenCorner,
            composer = p1,
            changed = changed or 0x1,
            changedNext = changedNext,
        )
    }
}
