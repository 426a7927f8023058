package location

import app.common.result.AppError

/**
 * Location is not usable: the permission is missing or the settings check failed with
 * [exception] (a ResolvableApiException can be resolved by the user).
 */
class LocationPermissionError(val exception: Exception?) : AppError()
