package app.common.result

/**
 * Error is typed Result<Nothing>, so through out-variance it fits any Result<T>.
 */
sealed class Result<out T> {
    data class Success<out T>(val value: T) : Result<T>()
    data class Error(val errorType: AppError) : Result<Nothing>()
}
