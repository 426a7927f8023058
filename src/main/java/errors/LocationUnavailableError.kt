package errors

import app.common.result.AppError

/**
 * Location is allowed but no fix was available.
 */
object LocationUnavailableError : AppError()
