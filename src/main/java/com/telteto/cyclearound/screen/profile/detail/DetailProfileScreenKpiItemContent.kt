/*
 * Renders the metrics entry of a lazy list, choosing one of three layouts from the global totals
 * and the optional last-bookings figures. Each invocation first sets hasDataState. It then shows
 * KpiScreenNoData with a remembered action wrapper, KpiScreenPartialData, or a full layout. The
 * full layout has a row with distance and duration cards, a titled DashedLineChart of the last
 * seven bookings, a row with daily and speed averages, and two trailing c8.a_2.n calls.
 * DetailProfileScreenKpiListLambda builds it from the same nine values it holds, and the four
 * click callbacks are handed straight to the cards and numbers.
 */
package com.telteto.cyclearound.screen.profile.detail

import a1.b0_2

import android.content.Context

import androidx.activity.f_2
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.platform.t1_2
import androidx.compose.ui.unit.LayoutDirection

import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.athom.CycleLabelText
import com.telteto.cyclearound.compose.athom.DashedLineChart
import com.telteto.cyclearound.compose.athom.KpiNumber
import com.telteto.cyclearound.compose.athom.KpiNumberCard
import com.telteto.cyclearound.domain.model.GlobalMetricsModel
import com.telteto.cyclearound.domain.model.LastBookingsMetricsModel
import com.telteto.cyclearound.domain.model.TimeUnit
import com.telteto.cyclearound.screen.profile.kpi.KpiScreenNoData
import com.telteto.cyclearound.screen.profile.kpi.KpiScreenPartialData

import dh.h_2

import ui.unit.c_2

import ui.common.LabeledIconDrawable

import java.time.Duration
import java.util.Date

import k0.f0_2

import kotlin.Pair
import kotlin.Triple

import x.z_2

import y.d_2

import app.theme.Typography

/**
 * Holds the data and callbacks for one pass. A null lastBookings never selects the no-data layout,
 * and it makes both averages fall back to zero text.
 */
internal class DetailProfileScreenKpiItemContent(
    private val globalMetrics: GlobalMetricsModel,
    private val lastBookings: LastBookingsMetricsModel?,
    private val onNoDataAction: Function0<Unit>,
    private val changed: Int,
    private val hasDataState: f0_2<Boolean>,
    private val onDistanceClick: Function0<Unit>,
    private val onDurationClick: Function0<Unit>,
    private val onDailyAverageClick: Function0<Unit>,
    private val onSpeedAverageClick: Function0<Unit>
) : Function3<d_2, Composer, Int, Unit> {
    /**
     * The item parameter is not read in the body; i is only tested at the top to decide the early
     * return.
     */
    override operator fun invoke(item: d_2, composer: Composer, i: Int) {
        if ((i and 0x51) == 16 && composer.s()) {
            composer.y()
            return
        }
        // Both emptiness tests truncate with toInt, so if a value is fractional, anything below 1
        // counts as zero.
        val durationValue = globalMetrics.duration.value
        val globalEmpty = durationValue.toInt() == 0 && globalMetrics.distance.value.toInt() == 0
        val lastBookings = this.lastBookings
        // True only when lastBookings exists and both of its averages truncate to zero; a null
        // lastBookings is never treated as empty.
        val lastBookingsEmpty = lastBookings != null &&
            lastBookings.dailyAverage.value.toInt() == 0 && lastBookings.speedAverage.value.toInt() == 0
        // Traced cases: global totals 0/0 with averages 0/0 gives the no-data layout. Global
        // totals 0/0 with a non-zero average gives the partial layout, and so do non-zero global
        // totals with averages 0/0. A null lastBookings always reaches the full layout, even when
        // the global totals are zero.
        if (globalEmpty && lastBookingsEmpty) {
            composer.e(-211264601)
            // hasDataState is written on every pass: false here and in the full layout, true only
            // in the partial branch.
            this.hasDataState.value = false
            composer.e(1157296644)
            val onNoDataAction = this.onNoDataAction
            val actionChanged = composer.J(onNoDataAction)
            var remembered = composer.f()
            // The wrapper is rebuilt and stored with composer.B only when composer.J returns true
            // or composer.f() returns Composer.Companion.a. Otherwise the value from composer.f()
            // is reused, so the cast below relies on that slot holding this wrapper.
            if (actionChanged || remembered === Composer.Companion.a) {
                remembered = DetailProfileScreenProfileKpiActionLambda(onNoDataAction)
                composer.B(remembered)
            }
            composer.G()
            // KpiScreenNoData receives null and the remembered wrapper, which forwards to
            // onNoDataAction.
            KpiScreenNoData(null, remembered as Function0<Unit>, composer, 0, 1)
            composer.G()
        } else if ((lastBookings != null && durationValue.toInt() == 0 && globalMetrics.distance.value.toInt() == 0) ||
            lastBookingsEmpty
        ) {
            // Reached when the global totals are both zero but lastBookings exists, or when its
            // averages are both zero; the case where both hold was already taken above.
            composer.e(-211264250)
            this.hasDataState.value = true
            KpiScreenPartialData(null, composer, 0, 1)
            composer.G()
        } else {
            composer.e(-211264128)
            this.hasDataState.value = false
            // Both KPI rows in the full layout pass IntrinsicSize.Min with Modifier to od.a_2.F.
            val intrinsicMin = IntrinsicSize.Min
            val firstRowModifier = od.a_2.F(Modifier, intrinsicMin)
            val onDistanceClick = this.onDistanceClick
            val onDurationClick = this.onDurationClick
            // The first row's setup runs from here to the G and H calls after the duration card.
            // RowKt.a builds a policy from the arrangement and alignment, and the composer locals
            // are read. composer.t is called with the node factory when composer.m() is true, and
            // composer.A otherwise.
            composer.e(693286680)
            val horizontalArrangement = androidx.compose.foundation.layout.b_2.a
            val verticalAlignment = v0.a_2.a_3.i
            val firstRowPolicy = RowKt.a(horizontalArrangement, verticalAlignment, composer)
            composer.e(-1323940314)
            val density = composer.K(CompositionLocalsKt.e_3) as c_2
            val layoutDirection = composer.K(CompositionLocalsKt.k) as LayoutDirection
            val viewConfiguration = composer.K(CompositionLocalsKt.p) as t1_2
            val nodeFactory = ComposeUiNode.Companion.b
            val firstRowMaterializer = androidx.compose.ui.layout.b_2.a(firstRowModifier)
            if (composer.v() !is k0.c_2) {
                c8.a_2.N0()
            }
            composer.r()
            if (composer.m()) {
                composer.t(nodeFactory)
            } else {
                composer.A()
            }
            composer.u()
            ra.b_2.u0(composer, firstRowPolicy, ComposeUiNode.Companion.e_3)
            ra.b_2.u0(composer, density, ComposeUiNode.Companion.d)
            ra.b_2.u0(composer, layoutDirection, ComposeUiNode.Companion.f)
            androidx.activity.q_2.o(0, firstRowMaterializer, f_2.i(composer, viewConfiguration, ComposeUiNode.Companion.g, composer), composer, 2058660585)
            // Each column in both rows passes 0.5f through z_2.a, so the two entries of a row get
            // the same value.
            val distanceModifier = SizeKt.e(z_2.a(Modifier, 0.5f))
            val distanceTitle = c8.a_2.D1(R.string.km_traveled, composer)
            val distance = globalMetrics.distance
            val distanceValue = distance.value
            val distanceUnit = c8.a_2.D1(distance.unit.labelRes(), composer)
            // The distance card gets a single value-and-label pair through c8.a_2.Y0, while the
            // duration card below may get two pairs through c8.a_2.Z0.
            val distanceValues = c8.a_2.Y0(Pair(distanceValue, distanceUnit))
            val changed = this.changed
            KpiNumberCard(distanceModifier, R.drawable.ic_routing, distanceTitle, distanceValues, onDistanceClick, composer, (changed shl 3) and 0xe000, 0)
            val durationModifier = SizeKt.e(z_2.a(Modifier, 0.5f))
            val durationTitle = c8.a_2.D1(R.string.duration, composer)
            val localContext = AndroidCompositionLocals_androidKt.b
            val context = composer.K(localContext) as Context
            val duration = globalMetrics.duration
            val secondUnit = TimeUnit.SECOND
            // Shows the duration in its two largest units, or in seconds when under a minute
            val durationValues = if (duration.unit != secondUnit) {
                c8.a_2.Y0(Pair(0L, context.getString(secondUnit.labelRes())))
            } else {
                // Worked example: 93784 s shows 1 day 2 h, dropping the 3 min 4 s. 3725 s shows 1
                // h 2 min, and 125 s shows 2 min 5 s. 45 s and 0 s fall through to the single
                // seconds pair.
                val seconds = duration.value
                val javaDuration = Duration.ofSeconds(seconds)
                // Each test checks the largest unit first and takes the remainder in the next unit
                // down via minusDays, minusHours or minusMinutes, so the second number stays below
                // 24, 60 or 60.
                if (javaDuration.toDays() > 0L) {
                    c8.a_2.Z0(
                        Pair(javaDuration.toDays(), context.getString(TimeUnit.DAY.labelRes())),
                        Pair(javaDuration.minusDays(javaDuration.toDays()).toHours(), context.getString(TimeUnit.HOUR.labelRes()))
                    )
                } else if (javaDuration.toHours() > 0L) {
                    c8.a_2.Z0(
                        Pair(javaDuration.toHours(), context.getString(TimeUnit.HOUR.labelRes())),
                        Pair(javaDuration.minusHours(javaDuration.toHours()).toMinutes(), context.getString(TimeUnit.MINUTE.labelRes()))
                    )
                } else if (javaDuration.toMinutes() > 0L) {
                    c8.a_2.Z0(
                        Pair(javaDuration.toMinutes(), context.getString(TimeUnit.MINUTE.labelRes())),
                        Pair(javaDuration.minusMinutes(javaDuration.toMinutes()).getSeconds(), context.getString(secondUnit.labelRes()))
                    )
                } else {
                    // Covers 0 to 59 seconds. A negative value also ends here, since every unit
                    // count is then zero or negative, and it is shown unchanged.
                    c8.a_2.Y0(Pair(seconds, context.getString(secondUnit.labelRes())))
                }
            }
            KpiNumberCard(durationModifier, R.drawable.ic_clock_yellow, durationTitle, durationValues, onDurationClick, composer,
                    (0xe000 and changed) or 0x1000, 0)
            composer.G()
            composer.H()
            composer.G()
            composer.G()

            // c8.a_2.p1 receives R.dimen.material_double three times and 0.0f once. The title
            // style copies Typography.bodyStyle with 16 passed through b0_2.H and a font family
            // made from the gotham_book font alone.
            val titleBaseModifier = SizeKt.g(Modifier)
            val titleTopPadding = ra.b_2.X(R.dimen.material_double, composer)
            val titleModifier = c8.a_2.p1(titleBaseModifier, ra.b_2.X(R.dimen.material_double, composer), titleTopPadding,
                    ra.b_2.X(R.dimen.material_double, composer), 0.0f, 8)
            val lastBookingsTitle = c8.a_2.D1(R.string.last_seven_bookings, composer)
            val baseStyle = Typography.bodyStyle
            val fonts = arrayOf<y1.e>(od.a_2.c(R.font.gotham_book))
            val fontFamily = y1.g_2(h_2.p0(fonts))
            CycleLabelText(titleModifier, lastBookingsTitle, false,
                    t1.q_2.a(baseStyle, 0L, b0_2.H(16), null, fontFamily, 0L, null, null, 0L, null, 4194269), 5, composer, 0, 4)
            // The chart modifier starts from 200f passed to SizeKt.h and adds
            // R.dimen.material_double through c8.a_2.n1.
            val chartModifier = SizeKt.g(c8.a_2.n1(SizeKt.h(Modifier, 200f),
                    ra.b_2.X(R.dimen.material_double, composer), 0.0f, 2))
            val lastSevenBookings = lastBookings?.lastSevenBookings
            composer.e(-211261155)
            // A null lastBookings or null list hands null to DashedLineChart, while an empty list
            // hands an empty ArrayList, so the two cases reach the chart differently.
            val chartEntries = if (lastSevenBookings == null) {
                null
            } else {
                val chartContext = composer.K(localContext) as Context
                val entries = ArrayList<Triple<LabeledIconDrawable, Date, Double>>()
                for (booking in lastSevenBookings) {
                    // The label truncates the distance, so 12.7 becomes "12", a space and the unit
                    // label, while the Triple keeps 12.7 as its third value.
                    val roundedDistance = booking.distance.value.toInt()
                    val bookingDistance = booking.distance
                    val label = roundedDistance.toString() + " " + chartContext.getString(bookingDistance.unit.labelRes())
                    entries.add(Triple(LabeledIconDrawable(chartContext, label), booking.date, bookingDistance.value))
                }
                entries
            }
            composer.G()
            DashedLineChart(chartModifier, chartEntries, composer, 64, 0)
            // The second row repeats the first row's setup with its own modifier and freshly read
            // density, layout direction and view configuration; only verticalAlignment is reused.
            val secondRowModifier = od.a_2.F(Modifier, intrinsicMin)
            val onDailyAverageClick = this.onDailyAverageClick
            val onSpeedAverageClick = this.onSpeedAverageClick
            composer.e(693286680)
            val secondRowPolicy = RowKt.a(androidx.compose.foundation.layout.b_2.a, verticalAlignment, composer)
            composer.e(-1323940314)
            val secondDensity = composer.K(CompositionLocalsKt.e_3) as c_2
            val secondLayoutDirection = composer.K(CompositionLocalsKt.k) as LayoutDirection
            val secondViewConfiguration = composer.K(CompositionLocalsKt.p) as t1_2
            val secondNodeFactory = ComposeUiNode.Companion.b
            val secondRowMaterializer = androidx.compose.ui.layout.b_2.a(secondRowModifier)
            if (composer.v() !is k0.c_2) {
                c8.a_2.N0()
            }
            composer.r()
            if (composer.m()) {
                composer.t(secondNodeFactory)
            } else {
                composer.A()
            }
            composer.u()
            ra.b_2.u0(composer, secondRowPolicy, ComposeUiNode.Companion.e_3)
            ra.b_2.u0(composer, secondDensity, ComposeUiNode.Companion.d)
            ra.b_2.u0(composer, secondLayoutDirection, ComposeUiNode.Companion.f)
            androidx.activity.q_2.o(0, secondRowMaterializer, f_2.i(composer, secondViewConfiguration, ComposeUiNode.Companion.g, composer), composer, 2058660585)
            val dailyAverageModifier = SizeKt.e(z_2.a(Modifier, 0.5f))
            val dailyAverageTitle = c8.a_2.D1(R.string.daily_average, composer)
            composer.e(1820252343)
            // With lastBookings null the text falls back to "0 " plus the metre_short label.
            // Otherwise c8.a_2.x0 formats the value, followed by a space and the unit's own label.
            val dailyAverageText = if (lastBookings == null) {
                null
            } else {
                val dailyAverage = lastBookings.dailyAverage
                c8.a_2.x0(dailyAverage.value) + " " + c8.a_2.D1(dailyAverage.unit.labelRes(), composer)
            }
            composer.G()
            composer.e(1820252317)
            val dailyAverageValue = dailyAverageText ?: "0 " + c8.a_2.D1(R.string.metre_short, composer)
            composer.G()
            // The averages use KpiNumber with one preformatted string, unlike the cards above,
            // which take value-and-label pairs.
            KpiNumber(dailyAverageModifier, dailyAverageTitle, dailyAverageValue, onDailyAverageClick, composer, (changed shr 6) and 0x1c00, 0)
            val speedAverageModifier = SizeKt.e(z_2.a(Modifier, 0.5f))
            val speedAverageTitle = c8.a_2.D1(R.string.speed_average, composer)
            composer.e(1820253076)
            // Follows the same pattern as the daily average, with the kilometre_per_hour_short
            // label as the zero fallback.
            val speedAverageText = if (lastBookings == null) {
                null
            } else {
                val speedAverage = lastBookings.speedAverage
                c8.a_2.x0(speedAverage.value) + " " + c8.a_2.D1(speedAverage.unit.labelRes(), composer)
            }
            composer.G()
            composer.e(-211259815)
            val speedAverageValue = speedAverageText ?: "0 " + c8.a_2.D1(R.string.kilometre_per_hour_short, composer)
            composer.G()
            KpiNumber(speedAverageModifier, speedAverageTitle, speedAverageValue, onSpeedAverageClick, composer, (changed shr 9) and 0x1c00, 0)
            composer.G()
            composer.H()
            composer.G()
            composer.G()
            // The full layout ends with two c8.a_2.n calls, sized through SizeKt.h from
            // R.dimen.material_ninth and R.dimen.bottom_bar_height.
            c8.a_2.n(SizeKt.h(Modifier, ra.b_2.X(R.dimen.material_ninth, composer)), composer, 0)
            c8.a_2.n(SizeKt.h(Modifier, ra.b_2.X(R.dimen.bottom_bar_height, composer)), composer, 0)
            composer.G()
        }
    }
}
