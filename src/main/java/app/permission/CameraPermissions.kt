/*
 * Lists the runtime permissions for camera use, adding WRITE_EXTERNAL_STORAGE on API 28 (Android
 * 9) and below.
 */
package app.permission

import android.Manifest
import android.content.Context
import android.os.Build

class CameraPermissions(val context: Context) {
    companion object {
        /**
         * Computed once per process, independent of any instance's context.
         */
        val cameraPermissions = when {
            Build.VERSION.SDK_INT <= Build.VERSION_CODES.P -> arrayListOf(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
            )
            else -> arrayListOf(Manifest.permission.CAMERA)
        }
    }
}
