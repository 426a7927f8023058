/*
 * Lets a fragment pick an image from the camera or the gallery and passes the URI string and
 * decoded bitmap to the fragment when it implements ImageLoadListener. Construction deletes files
 * left in the media directory, creates an empty JPEG there for the camera to write into, and
 * registers both result launchers. show() opens a bottom sheet whose choices each start one
 * launcher, and each callback decodes the returned URI.
 */
package com.telteto.cyclearound.utils.domain

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.telteto.cyclearound.utils.extension.showImagePickerBottomSheet
import app.common.result.ImageLoadListener
import java.io.File

class ImagePicker(
    private val fragment: Fragment,
) {
    //region Constructor and private data members
    private val galleryLauncher: ActivityResultLauncher<String>?
    private val cameraLauncher: ActivityResultLauncher<Uri>?

    private val cameraUri: Uri?

    init {
        // requireContext throws unless the fragment is attached, so the picker must be built after
        // attachment.
        val context = fragment.requireContext()

        // initialize camera uri before camera launcher
        val directory = "${context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)}/media"
        File(directory).apply {
            if (exists()) {
                // A file counts as handled if it was deleted or is already gone; the fold keeps
                // going past failures.
                walkTopDown().fold(true) { success, file -> (file.delete() || !file.exists()) && success }
            }
            mkdir()
        }
        val fileName = "cyclePicture.${System.currentTimeMillis()}.jpg"
        val picture = File(directory, fileName)
        picture.createNewFile()
        // getUriForFile throws IllegalArgumentException if this authority doesn't match a
        // FileProvider the app declares.
        cameraUri = FileProvider.getUriForFile(context, "com.telteto.cyclearound.FileProvider", picture)

        val imageContext = fragment.requireContext()

        // registerForActivityResult must run before the fragment reaches STARTED.
        galleryLauncher = fragment.registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            if (uri != null)
                (fragment as? ImageLoadListener)?.onImageLoaded(uri.toString(), loadBitmap(imageContext, uri))
        }

        cameraLauncher = fragment.registerForActivityResult(ActivityResultContracts.TakePicture()) { hasPictureBeTaken ->
            val uri = cameraUri
            // TakePicture reports false on cancel, leaving the file empty, so no callback fires.
            if (hasPictureBeTaken && uri != null) {
                (fragment as? ImageLoadListener)?.onImageLoaded(uri.toString(), loadBitmap(imageContext, uri))
            }
        }
    }
    //endregion

    //region Public functions
    fun show() {
        fragment.showImagePickerBottomSheet(
            onCamera = { cameraUri?.let { cameraLauncher?.launch(it) } },
            onGallery = { galleryLauncher?.launch("image/*") }
        )
    }
    //endregion

    //region Private Functions
    private fun loadBitmap(context: Context, uri: Uri): Bitmap {
        val cr = context.contentResolver
        // ImageDecoder exists only from API 28, so older devices use MediaStore.getBitmap.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P)
            MediaStore.Images.Media.getBitmap(cr, uri)
        else
            ImageDecoder.decodeBitmap(ImageDecoder.createSource(cr, uri))
    }
    //endregion
}
