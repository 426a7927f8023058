package location

/**
 * Events of the location permission request.
 */
sealed class LocationEvent {
    object PermissionGranted : LocationEvent()
}
