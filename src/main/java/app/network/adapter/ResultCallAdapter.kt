package app.network.adapter

import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter

class ResultCallAdapter<T : Any>(private val rawType: Class<T>) : CallAdapter<T, Any> {
    /**
     * Retrofit picks the body converter for this raw class.
     */
    override fun responseType(): Type = rawType

    /**
     * Each call is wrapped so its callback receives a Result.
     */
    override fun adapt(call: Call<T>): Any = ResultCall(call, rawType)
}
