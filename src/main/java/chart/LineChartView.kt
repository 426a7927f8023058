/*
 * Inflates a line chart layout and sets up a bare, static chart with no description, legend, grid,
 * axis lines or labels, and a transparent background. Construction fails if the layout lacks the
 * chart view.
 */
package chart

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.telteto.cyclearound.R
import helpers.CoroutineUtils

class LineChartView(context: Context) : FrameLayout(context, null, 0) {
    var chart: LineChart

    init {
        LayoutInflater.from(context).inflate(R.layout.telteto_line_chart, this)
        // Lookup failure throws with the resource name of the missing id.
        chart = (CoroutineUtils.findChildViewById(this, R.id.lineChart) as LineChart?).let {
            if (it == null) {
                val missingId = resources.getResourceName(R.id.lineChart)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            it
        }
        chart.description.isEnabled = false

        chart.setDrawGridBackground(false)
        chart.xAxis.apply {
            position = XAxis.XAxisPosition.BOTTOM
            setDrawGridLines(false)
            // Granularity 1 keeps x intervals at least one unit apart.
            granularity = 1f
            labelCount = 8
        }

        chart.description.isEnabled = false
        chart.setPinchZoom(false)
        chart.setDrawGridBackground(false)
        chart.axisLeft.apply {
            setDrawGridLines(false)
            setDrawAxisLine(false)
            setDrawLabels(false)
        }
        chart.axisRight.apply {
            setDrawGridLines(false)
            setDrawLabels(false)
            setDrawAxisLine(false)
        }
        // Applied after the earlier x-axis block, so these settings win where they overlap;
        // gridlines stay off and labels are hidden.
        chart.xAxis.apply {
            setDrawGridLines(false)
            setDrawAxisLine(false)
            setDrawLabels(false)
            setCenterAxisLabels(true)
        }
        // Extra 20 bottom offset reserves space under the plot.
        chart.setExtraBottomOffset(20f)
        chart.legend.isEnabled = false
        chart.setBackgroundColor(context.getColor(R.color.transparent))

        // Touch and scaling are off, leaving the chart display only.
        chart.setTouchEnabled(false)
        chart.setNoDataTextColor(Color.BLACK)
        chart.setScaleEnabled(false)
    }
}
