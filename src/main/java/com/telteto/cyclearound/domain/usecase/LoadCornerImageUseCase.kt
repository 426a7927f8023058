/*
 * Loads each corner's image in turn through Coil and attaches the decoded bitmap to that corner,
 * so the list passed in is changed in place and returned.
 */
package com.telteto.cyclearound.domain.usecase

import android.graphics.drawable.BitmapDrawable
import coil.ImageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.telteto.cyclearound.domain.model.CornerModel
import app.common.result.Result
import util.ResultFactory

class LoadCornerImageUseCase(
    private val imageLoader: ImageLoader,
    private val imageRequest: ImageRequest.Builder
) {

    suspend operator fun invoke(corners: ArrayList<CornerModel>): Result<List<CornerModel>> {
        corners.forEach { corner ->
            val request = imageRequest
                .data(corner.imageUrl)
                .allowHardware(false)
                .build()

            val result = imageLoader.execute(request)

            // A non-success result leaves that corner's bitmap as it was; the method still returns
            // success with the same list.
            if (result is SuccessResult) {
                val drawable = result.drawable as BitmapDrawable
                corner.imageBitmap = drawable.bitmap
            }
        }

        return ResultFactory.success(corners)
    }
}
