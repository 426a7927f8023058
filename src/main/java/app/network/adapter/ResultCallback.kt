package app.network.adapter

import app.common.response.ResultFactory
import app.common.result.DismissedState
import app.common.result.EmptyState
import app.common.result.NotFoundFailure
import app.common.result.RateLimitFailure
import app.common.result.Result2
import app.common.result.SessionExpiredFailure
import cj.a_2
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ResultCallback<T : Any>(
    private val callback: Callback<Result2<T>>,
    private val resultCall: ResultCall<T>
) : Callback<T> {
    override fun onFailure(call: Call<T>, t: Throwable) {
        a_2.a.c(t)
        // Transport errors arrive as a successful Response carrying a failure, so
        // callback.onFailure is never called.
        callback.onResponse(resultCall, Response.success(ResultFactory.failure(EmptyState)))
    }

    override fun onResponse(call: Call<T>, response: Response<T>) {
        val okHttpResponse: okhttp3.Response = response.raw()
        if (okHttpResponse.isSuccessful)
            // A successful response is expected to carry a body; a null body throws here.
            callback.onResponse(resultCall, Response.success(Result2.Success(response.body()!!)))
        else {
            // Client errors are mapped to specific failures, everything else is a generic one.
            if (okHttpResponse.code in 400..499) {
                callback.onResponse(resultCall,
                    Response.success(
                        ResultFactory.failure(when (okHttpResponse.code) {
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
