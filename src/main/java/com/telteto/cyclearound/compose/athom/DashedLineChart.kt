/*
 * The bookings chart is drawn on a Compose canvas. Values are scaled between a top margin kept for
 * the labels above the points and a bottom margin kept for the day under them. Consecutive points
 * are joined by dashed segments, and all text goes through the native canvas with an Android
 * Paint.
 */
package com.telteto.cyclearound.compose.athom

import android.graphics.Paint
import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.telteto.cyclearound.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Line chart of the last bookings: one point per (label, date, value) entry in the given order,
 * joined by a dashed line, the label above each point and the day under it. A null or empty list
 * draws nothing.
 */
@Composable
fun DashedLineChart(modifier: Modifier, entries: List<Triple<String, Date, Double>>?) {
    val lineColor = colorResource(R.color.yellow)
    val textColor = colorResource(R.color.text_color).toArgb()
    val dayFormat = SimpleDateFormat("dd/MM", Locale.getDefault())
    Canvas(modifier = modifier) {
        if (entries.isNullOrEmpty()) return@Canvas
        val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = textColor
            textAlign = Paint.Align.CENTER
            textSize = 12.sp.toPx()
        }
        val top = 32.dp.toPx()
        val bottom = size.height - 24.dp.toPx()
        // Each entry gets an equal slot, and its point sits in the slot's middle: 300px wide with
        // 3 entries gives x at 50, 150 and 250.
        val step = size.width / entries.size
        // A largest value of zero or less falls back to 1.0, so the division below is never by
        // zero.
        val max = entries.maxOf { it.third }.takeIf { it > 0.0 } ?: 1.0
        // The largest value reaches the top margin and zero reaches the bottom: with max 20, top
        // 32 and bottom 176, a value of 10 lands at y 104.
        val points = entries.mapIndexed { i, entry ->
            Offset(step * i + step / 2, bottom - ((entry.third / max) * (bottom - top)).toFloat())
        }
        points.zipWithNext { from, to ->
            drawLine(lineColor, from, to, 2.dp.toPx(), pathEffect = PathEffect.dashPathEffect(floatArrayOf(12f, 8f)))
        }
        points.forEachIndexed { i, point ->
            drawCircle(lineColor, 4.dp.toPx(), point)
            drawIntoCanvas {
                it.nativeCanvas.drawText(entries[i].first, point.x, point.y - 10.dp.toPx(), textPaint)
                it.nativeCanvas.drawText(dayFormat.format(entries[i].second), point.x, size.height - 4.dp.toPx(), textPaint)
            }
        }
    }
}
