package base

/**
 * Implemented by the activity that asks for the camera permission and hears when it is granted.
 */
interface CameraCallbacks {
    fun onCameraPermissionGranted()
    fun requestCameraPermission()
}
