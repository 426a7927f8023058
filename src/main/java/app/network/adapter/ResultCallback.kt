/*
 * Turns a plain Callback<T> into one that delivers Result<T> and always answers through the
 * wrapped callback's onResponse with a successful Retrofit Response, so that callback's onFailure
 * is never called from here. Transport errors become a failure with EmptyState, 2xx replies a
 * Result.Success, and other replies a failure chosen by status code. The ResultCall given in is
 * handed back as the call, so the receiver sees the wrapper it enqueued.
 */
package app.network.adapter

import app.common.result.DismissedState
import app.common.result.EmptyState
import app.common.result.NotFoundFailure
import app.common.result.RateLimitFailure
import app.common.result.Result
import app.common.result.SessionExpiredFailure
import android.util.Log
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import util.ResultFactory

class ResultCallback<T : Any>(
    private val callback: Callback<Result<T>>,
    private val resultCall: ResultCall<T>
) : Callback<T> {
    override fun onFailure(call: Call<T>, t: Throwable) {
        Log.e("ResultCallback", t.message, t)
        callback.onResponse(resultCall, Response.success(ResultFactory.failure(EmptyState)))
    }

    override fun onResponse(call: Call<T>, response: Response<T>) {
        val okHttpResponse: okhttp3.Response = response.raw()
        // isSuccessful covers 200 to 299; a 500, for example, skips the 4xx branch and ends as a
        // DismissedState failure with no response attached.
        if (okHttpResponse.isSuccessful)
            // A body-less reply (204) stands for Unit; for any other type the cast throws.
            callback.onResponse(resultCall, Response.success(Result.Success(response.body() ?: resultCall.rawType.cast(Unit))))
        else {
            // Client errors are mapped to specific failures, everything else is a generic one.
            if (okHttpResponse.code in 400..499) {
                callback.onResponse(resultCall,
                    Response.success(
                        ResultFactory.failure(when (okHttpResponse.code) {
                            // Only 404 and unlisted 4xx codes pass the response on to httpError;
                            // 401 and 403 give their failure objects directly.
                            401 -> {
                                RateLimitFailure
                            }
                            403 -> {
                                SessionExpiredFailure
                            }
                            404 -> {
                                ResultFactory.httpError(response, NotFoundFailure)
                            }
                            else -> ResultFactory.httpError(response, DismissedState)
                        })
                    )
                )
            } else callback.onResponse(resultCall, Response.success(ResultFactory.failure(DismissedState)))
        }
    }
}
