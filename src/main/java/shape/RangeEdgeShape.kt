package shape

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * The range fill behind an edge day of a date range: the half of the cell that faces the rest of
 * the range (the end half for the first day, the start half for the last), so the fill joins the
 * neighbouring days.
 */
class RangeEdgeShape(private val isStart: Boolean) : Shape {
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        val endHalf = isStart == (layoutDirection == LayoutDirection.Ltr)
        val left = if (endHalf) size.width / 2 else 0f
        return Outline.Rectangle(Rect(left, 0f, left + size.width / 2, size.height))
    }
}
