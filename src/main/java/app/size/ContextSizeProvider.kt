/*
 * A SizeProvider that derives a square size from the device display, using its longer side in
 * pixels.
 */
package app.size

import android.content.Context
import kotlin.math.max

class ContextSizeProvider(val context: Context) : SizeProvider {

    override suspend fun resolve(): Size {
        val displayMetrics = context.resources.displayMetrics
        // For a 1080x2400 display this gives 2400, so both width and height become 2400 px.
        val max = max(displayMetrics.widthPixels, displayMetrics.heightPixels)
        // Square size using the longer side of the display for both dimensions
        val dimension = Dimension.Pixels(px = max)
        return Size(
            dimension,
            dimension,
        )
    }

    /**
     * Two providers are equal when they wrap an equal Context, matching hashCode below.
     */
    override fun equals(other: Any?): Boolean {
        return this === other || (other is ContextSizeProvider && context == other.context)
    }

    override fun hashCode(): Int {
        return context.hashCode()
    }
}
