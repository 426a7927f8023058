package app.permission

/**
 * The same class as [CameraPermissions]: the permissions the profile photo needs.
 */
typealias PermissionsManager = CameraPermissions
