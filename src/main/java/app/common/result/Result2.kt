package app.common.result

/**
 * Error is typed Result2<Nothing>, so through out-variance it fits any Result2<T>.
 */
sealed class Result2<out T> {
    data class Success<out T>(val value: T) : Result2<T>()
    data class Error(val errorType: AppError) : Result2<Nothing>()
}
