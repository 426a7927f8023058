package app.common.result

/**
 * A singleton AppError, so it can be passed through Result2.Error.
 */
object CancelledState : AppError()
