package app.network.adapter

import app.common.result.Result
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// Wraps every outcome of the delegate into a Result; only asynchronous use is supported.
class ResultCall<T : Any>(private val delegate: Call<T>, val rawType: Class<T>) : Call<Result<T>> {
    override fun cancel() = delegate.cancel()

    override fun isExecuted() = delegate.isExecuted

    override fun isCanceled() = delegate.isCanceled

    override fun request(): Request = delegate.request()

    override fun timeout(): Timeout = delegate.timeout()

    override fun execute(): Response<Result<T>> = throw UnsupportedOperationException()

    /**
     * The delegate's outcome reaches the callback as a Result, with this wrapper passed as the
     * call.
     */
    override fun enqueue(callback: Callback<Result<T>>) = delegate.enqueue(ResultCallback(callback, this))

    /**
     * Cloning wraps a clone of the delegate, so the copy can be enqueued on its own.
     */
    override fun clone() = ResultCall(delegate.clone(), rawType)
}
