/*
 * Callback that receives an image's URL and bitmap, either of which may be null.
 */
package app.common.result

import android.graphics.Bitmap

interface ImageLoadListener {
    fun onImageLoaded(url: String?, bitmap: Bitmap?)
}
