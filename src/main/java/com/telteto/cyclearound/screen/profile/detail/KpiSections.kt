/*
 * Picks the KPI layout for the profile and draws its two sections: the total distance and duration
 * cards, and the last-bookings chart with its averages. Both sections only format values taken
 * from the models and pass clicks up through callbacks.
 */
package com.telteto.cyclearound.screen.profile.detail

import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.Typography
import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.athom.CycleLabelText
import com.telteto.cyclearound.compose.athom.DashedLineChart
import com.telteto.cyclearound.compose.athom.KpiNumber
import com.telteto.cyclearound.compose.athom.KpiNumberCard
import com.telteto.cyclearound.domain.model.GlobalMetricsModel
import com.telteto.cyclearound.domain.model.LastBookingsMetricsModel
import com.telteto.cyclearound.domain.model.TimeUnit
import java.text.DecimalFormat
import java.time.Duration

/**
 * Which KPI layout the profile shows.
 */
enum class KpiDataState { NO_DATA, PARTIAL_DATA, FULL }

/**
 * No data when the totals and the last-bookings averages are all zero; partial data when the
 * last-bookings metrics are there but the totals are zero, or when the averages are zero; the full
 * layout otherwise. Values are truncated before the test, so 0.7 km counts as zero.
 */
fun kpiDataState(globalMetrics: GlobalMetricsModel, lastBookings: LastBookingsMetricsModel?): KpiDataState {
    // toInt() truncates toward zero, so a total of 0.9 km with 0 s still counts as empty.
    val globalEmpty = globalMetrics.duration.value.toInt() == 0 && globalMetrics.distance.value.toInt() == 0
    // A null lastBookings is never "empty". Without it, NO_DATA cannot be returned.
    val lastBookingsEmpty = lastBookings != null &&
        lastBookings.averageDayDistance.value.toInt() == 0 && lastBookings.averageSpeed.value.toInt() == 0
    // NO_DATA is tested first because it is the overlap of both conditions. For example, totals of
    // zero with a 3.4 km daily average gives PARTIAL_DATA.
    return when {
        globalEmpty && lastBookingsEmpty -> KpiDataState.NO_DATA
        (lastBookings != null && globalEmpty) || lastBookingsEmpty -> KpiDataState.PARTIAL_DATA
        else -> KpiDataState.FULL
    }
}

/**
 * The distance and duration cards. The duration shows in its two largest units (93784 s is 1 d
 * 2 h), or in seconds under a minute.
 */
@Composable
fun GlobalMetricsSection(
    globalMetrics: GlobalMetricsModel,
    onTraveledDistanceClick: () -> Unit,
    onTravelDurationClick: () -> Unit,
) {
    // IntrinsicSize.Min makes both half-width cards as tall as the taller one.
    Row(modifier = Modifier.height(IntrinsicSize.Min)) {
        KpiNumberCard(
            modifier = Modifier.weight(0.5f),
            icon = R.drawable.ic_routing,
            label = stringResource(R.string.km_traveled),
            valueList = listOf(globalMetrics.distance.value to stringResource(globalMetrics.distance.unit.shortenStr)),
            onClick = onTraveledDistanceClick
        )
        val duration = globalMetrics.duration
        val unit = { timeUnit: TimeUnit -> timeUnit.shortenStr }
        val time = Duration.ofSeconds(duration.value)
        // Traced example: 3725 s has 0 days and 1 hour; the remainder is 125 s, which is 2
        // minutes. The card reads "1 h 2 min", and the leftover seconds are dropped.
        val values = when {
            // A duration in another unit than seconds is not converted.
            duration.unit != TimeUnit.SECOND -> listOf(0L to unit(TimeUnit.SECOND))
            // minusDays leaves under a day, so the hour value stays between 0 and 23.
            time.toDays() > 0 -> listOf(time.toDays() to unit(TimeUnit.DAY), time.minusDays(time.toDays()).toHours() to unit(TimeUnit.HOUR))
            time.toHours() > 0 -> listOf(time.toHours() to unit(TimeUnit.HOUR), time.minusHours(time.toHours()).toMinutes() to unit(TimeUnit.MINUTE))
            // The remainder is under a minute, so the seconds stay between 0 and 59.
            time.toMinutes() > 0 -> listOf(time.toMinutes() to unit(TimeUnit.MINUTE), time.minusMinutes(time.toMinutes()).seconds to unit(TimeUnit.SECOND))
            else -> listOf(duration.value to unit(TimeUnit.SECOND))
        }
        KpiNumberCard(
            modifier = Modifier.weight(0.5f),
            icon = R.drawable.ic_clock_yellow,
            label = stringResource(R.string.duration),
            valueList = values.map { it.first to stringResource(it.second) },
            onClick = onTravelDurationClick
        )
    }
}

/**
 * The dashed chart of the last seven bookings (each labelled with its distance, truncated: 12.8 km
 * reads "12 km") and the daily-distance and speed averages.
 */
@Composable
fun LastBookingsSection(
    lastBookingsMetrics: LastBookingsMetricsModel?,
    onDailyDistanceAverageClick: () -> Unit,
    onDailySpeedAverageClick: () -> Unit,
) {
    CycleLabelText(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = dimensionResource(R.dimen.material_double),
                top = dimensionResource(R.dimen.material_double),
                end = dimensionResource(R.dimen.material_double)
            ),
        text = stringResource(R.string.last_seven_bookings),
        style = Typography.bodyStyle.copy(fontSize = 16.sp, fontFamily = FontFamily(Font(R.font.gotham_book)))
    )
    // This is null when there are no metrics, and the chart then gets null. Each Triple carries
    // its truncated label, the booking date and the untruncated distance.
    val kilometres = lastBookingsMetrics?.bookings?.map {
        Triple("${it.distance.value.toInt()} ${stringResource(it.distance.unit.shortenStr)}", it.date, it.distance.value)
    }
    DashedLineChart(
        Modifier
            .fillMaxWidth()
            .height(200.dp)
            .padding(horizontal = dimensionResource(R.dimen.material_double)),
        kilometres
    )
    // "0.#" keeps at most one decimal, so 12.34 shows "12.3" and 12.0 shows "12". The chart labels
    // above truncate instead.
    val format = DecimalFormat("0.#")
    Row(modifier = Modifier.height(IntrinsicSize.Min)) {
        KpiNumber(
            modifier = Modifier.weight(0.5f),
            label = stringResource(R.string.daily_average),
            value = lastBookingsMetrics?.averageDayDistance?.let {
                format.format(it.value) + " " + stringResource(it.unit.shortenStr)
            } ?: ("0 " + stringResource(R.string.metre_short)),
            onClick = onDailyDistanceAverageClick
        )
        KpiNumber(
            modifier = Modifier.weight(0.5f),
            label = stringResource(R.string.speed_average),
            value = lastBookingsMetrics?.averageSpeed?.let {
                format.format(it.value) + " " + stringResource(it.unit.shortenStr)
            } ?: ("0 " + stringResource(R.string.kilometre_per_hour_short)),
            onClick = onDailySpeedAverageClick
        )
    }
    // The second spacer adds the bottom bar's height on top of this one.
    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.material_ninth)))
    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.bottom_bar_height)))
}
