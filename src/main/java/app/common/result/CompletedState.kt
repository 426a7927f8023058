package app.common.result

/**
 * A singleton AppError, so it can be wrapped in Result.Error.
 */
object CompletedState : AppError()
