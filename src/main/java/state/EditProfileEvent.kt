package state

/**
 * One-off events of the edit-account screen: the result of the camera permission check made
 * before the photo picker opens.
 */
sealed interface EditProfileEvent

/** Every camera permission is granted: the picker can open. */
object PermissionsGranted : EditProfileEvent

/** A camera permission is missing: it has to be asked for first. */
object PermissionsDenied : EditProfileEvent
