package app.common.result

/**
 * This state is an AppError, so it can travel inside Result.Error.
 */
object LoadingState : AppError()
