package util

import app.common.result.AppError
import app.common.result.BadRequestFailure
import app.common.result.Result
import com.squareup.moshi.Moshi
import com.telteto.cyclearound.network.error.ErrorModel
import retrofit2.Response

/**
 * Builds [Result] values, and reads a backend error body into an [AppError].
 */
object ResultFactory {
    private val errorAdapter = Moshi.Builder().build().adapter(ErrorModel::class.java)

    fun <T> success(value: T): Result<T> = Result.Success(value)

    fun failure(error: AppError): Result<Nothing> = Result.Error(error)

    /**
     * An error body carrying an exception code becomes a [BadRequestFailure]; any other body gives
     * [default].
     */
    fun httpError(response: Response<*>, default: AppError): AppError {
        val error = runCatching { response.errorBody()?.source()?.let { errorAdapter.fromJson(it) } }.getOrNull()
        return error?.exceptionCode?.let { BadRequestFailure(it, error.message.orEmpty()) } ?: default
    }
}

/**
 * Wraps a value as a [Result.Success].
 */
fun <T> resultOf(value: T): Result<T> = Result.Success(value)
