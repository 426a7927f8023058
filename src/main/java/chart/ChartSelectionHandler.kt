/*
 * Highlights a selected chart point with its icon and passes the matching triple to the callback.
 * The shared reference holds the last selection so its icon is cleared next time. The triples must
 * line up, index for index, with the data set's entries.
 */
package chart

import android.graphics.drawable.Drawable
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import kotlin.jvm.internal.Ref
import listener.ChartSelectionListener
import java.util.Date

class ChartSelectionHandler(
    val selectedEntry: Ref.ObjectRef<Entry?>,
    val dataSet: LineDataSet,
    val triples: List<Triple<Drawable, Date, Double>>,
    val onSelected: (Triple<Drawable, Date, Double>) -> Unit
) : ChartSelectionListener {
    override fun onValueSelected(entry: Entry?) {
        selectedEntry.element?.icon = null

        // A null entry searches at x 0, y 0.
        selectedEntry.element =
            dataSet.getEntryForXValue(entry?.x ?: 0f, entry?.y ?: 0f)
        selectedEntry.element?.let {
            val index = dataSet.getEntryIndex(it)
            val triple = triples[index]
            val drawable = triple.first
            selectedEntry.element?.icon = drawable
            onSelected.invoke(triple)
        }
    }

    override fun onNothingSelected() {
    }
}
