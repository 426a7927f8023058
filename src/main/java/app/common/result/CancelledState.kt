package app.common.result

/**
 * A singleton AppError, so it can be passed through Result.Error.
 */
object CancelledState : AppError()
