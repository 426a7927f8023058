package app.main

/**
 * One-shot actions MainViewModel hands to MainActivity.
 */
sealed class MainAction

/** The backend's version check demands an app upgrade. */
object UpgradeRequired : MainAction()

/** The camera permission was granted. */
object CameraGranted : MainAction()
