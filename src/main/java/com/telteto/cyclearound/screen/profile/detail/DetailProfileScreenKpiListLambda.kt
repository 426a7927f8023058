/*
 * Supplies the lazy list content: invoke passes to LazyColumn.b a
 * DetailProfileScreenKpiItemContent wrapped by r0.a_2.c with a fixed integer and true. All nine
 * constructor values are carried over unchanged. It keeps no state of its own, so each call builds
 * a fresh item content from the same values.
 */
package com.telteto.cyclearound.screen.profile.detail

import androidx.compose.foundation.lazy.LazyListScope

import com.telteto.cyclearound.domain.model.GlobalMetricsModel
import com.telteto.cyclearound.domain.model.LastBookingsMetricsModel

import k0.f0_2

internal class DetailProfileScreenKpiListLambda(
    private val globalMetrics: GlobalMetricsModel,
    private val lastBookings: LastBookingsMetricsModel?,
    private val onNoDataAction: Function0<Unit>,
    private val changed: Int,
    private val hasDataState: f0_2<Boolean>,
    private val onDistanceClick: Function0<Unit>,
    private val onDurationClick: Function0<Unit>,
    private val onDailyAverageClick: Function0<Unit>,
    private val onSpeedAverageClick: Function0<Unit>
) : Function1<LazyListScope, Unit> {
    override operator fun invoke(LazyColumn: LazyListScope) {
        LazyColumn.b(null, null, r0.a_2.c(-1840328544, DetailProfileScreenKpiItemContent(this.globalMetrics, this.lastBookings, this.onNoDataAction, this.changed, this.hasDataState, this.onDistanceClick, this.onDurationClick, this.onDailyAverageClick, this.onSpeedAverageClick), true))
    }
}
