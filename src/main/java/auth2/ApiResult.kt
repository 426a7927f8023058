package auth2

/**
 * Outcome of a sign-in call: the value on success, or the error's message.
 */
sealed class ApiResult<out T> {
    data class Success<T>(val data: T) : ApiResult<T>()

    data class Error(val message: String) : ApiResult<Nothing>()
}
