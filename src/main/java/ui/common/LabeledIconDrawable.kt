/*
 * Drawable that paints an icon resource at its origin and a centered 12sp black text label over
 * it. The constructor loads and sizes the icon, draw measures the text on each call to place its
 * baseline, and alpha and the color filter affect only the text paint.
 */
package ui.common

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.util.TypedValue
import com.telteto.cyclearound.R
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.res.ResourcesCompat

class LabeledIconDrawable(context: Context, text: String) : Drawable() {
    /**
     * Reused on every draw to receive the measured text bounds.
     */
    val textBounds = Rect()
    val paint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    val text: CharSequence = text
    val icon = AppCompatResources.getDrawable(context, R.drawable.baseline_pedal_bike_24)

    init {
        paint.setTypeface(ResourcesCompat.getFont(context, R.font.gotham_medium))
        paint.color = Color.BLACK
        paint.textAlign = Paint.Align.CENTER
        paint.textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, 12f, context.getResources().getDisplayMetrics()
        )
        // Anchored at 0,0 at its own intrinsic size, so the icon does not follow this drawable's
        // bounds.
        icon?.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight())
    }

    override fun draw(canvas: Canvas) {
        val bounds: Rect = getBounds()
        icon?.draw(canvas)
        val textString: String = text.toString()
        val length: Int = text.length
        val rect = textBounds
        paint.getTextBounds(textString, 0, length, rect)
        val textHeight: Int = rect.bottom - rect.top


        // x is half the right edge, using integer division. For example, bottom 123 and text
        // height 16 give a baseline y of 140 / 3.5 = 40.
        canvas.drawText(
            text as String,
            ((bounds.right) / 2).toFloat(),
            ((bounds.bottom.toFloat() + textHeight + 1) / 3.5).toFloat(),
            paint
        )
    }

    override fun getIntrinsicHeight(): Int {
        // Adds 75 pixels of height below the icon; both sizes are 0 if the icon failed to load.
        return if (icon != null) icon.getIntrinsicHeight() + 75 else 0
    }

    override fun getIntrinsicWidth(): Int {
        return if (icon != null) icon.getIntrinsicWidth() else 0
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    /**
     * Only the text takes the alpha; the icon is drawn unchanged.
     */
    override fun setAlpha(alpha: Int) {
        paint.setAlpha(alpha)
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.setColorFilter(colorFilter)
        invalidateSelf()
    }
}
