package app.common.result

/**
 * A singleton AppError, so it can be wrapped in Result2.Error.
 */
object CompletedState : AppError()
