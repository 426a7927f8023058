package permission

/**
 * The same class as [location.LocationPermissionError].
 */
typealias LocationPermissionError = location.LocationPermissionError
