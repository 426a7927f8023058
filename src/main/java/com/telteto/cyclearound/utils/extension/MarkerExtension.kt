/*
 * Renders each corner's photo into a marker view off-screen, then returns copies of the corners
 * whose imageBitmap holds the drawn marker. For each corner, a coroutine on the main dispatcher
 * inflates the marker layout, sizes it, draws it into a bitmap and appends the copy to one list
 * that all the coroutines share. The callback runs once that list is as long as the input. A null
 * or empty list launches nothing, so the callback is never called.
 */
package com.telteto.cyclearound.utils.extension

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.telteto.cyclearound.R
import com.telteto.cyclearound.domain.model.CornerModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun inflateMarker(
    corners: List<CornerModel>?,
    context: Context,
    onInflated: (List<CornerModel>) -> Unit
) {
    if (!corners.isNullOrEmpty()) {
        val inflatedCorners = mutableListOf<CornerModel>()
        for (corner in corners) {
            // Each corner gets its own scope with a new Job, so these launches are not cancelled
            // with any caller's scope. All of them run on the main thread, which keeps view work
            // and the appends to inflatedCorners on one thread.
            CoroutineScope(Job() + Dispatchers.Main).launch {
                val imageBitmap = corner.imageBitmap
                val markerView = LayoutInflater.from(context)
                    .inflate(R.layout.picture_marker_view, null, false)
                val markerLayout = markerView.findViewById<FrameLayout>(R.id.marker_layout)
                val markerImageBitmap = markerLayout.findViewById<ImageView>(R.id.marker_picture)
                if (imageBitmap != null) {
                    markerImageBitmap.setImageBitmap(imageBitmap)
                }
                // UNSPECIFIED in both directions lets the layout take its content size, and
                // layout() turns that into width and height. Without these steps both stay 0, and
                // createBitmap would throw.
                markerLayout.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                markerLayout.layout(
                    0,
                    0,
                    markerLayout.measuredWidth,
                    markerLayout.measuredHeight
                )

                val bitmap = Bitmap.createBitmap(
                    markerLayout.width,
                    markerLayout.height,
                    Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(bitmap)
                markerLayout.draw(canvas)
                // The copy replaces imageBitmap (the corner's photo) with the rendered marker.
                val markerCorner = CornerModel(
                    id = corner.id,
                    name = corner.name,
                    hubId = corner.hubId,
                    hubName = corner.hubName,
                    latitude = corner.latitude,
                    longitude = corner.longitude,
                    address = corner.address,
                    favourite = corner.favourite,
                    imageUrl = corner.imageUrl,
                    imageBitmap = bitmap,
                    askMop = corner.askMop,
                    isFlat = corner.isFlat,
                    timezone = corner.timezone
                )
                inflatedCorners.add(markerCorner)
                // Deliver the result only once every corner has its marker bitmap
                if (inflatedCorners.size == corners.size) {
                    onInflated.invoke(inflatedCorners)
                }
            }
        }
    }
}
