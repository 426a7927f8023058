package app.permission

import app.common.result.AppError

/**
 * A permission the action needs is not granted.
 */
object PermissionsMissing : AppError()
