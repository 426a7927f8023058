package events

/**
 * Events of the Bluetooth scan permission request.
 */
sealed class ScanEvent {
    object PermissionsGranted : ScanEvent()
}
