package app.network.adapter

import app.common.result.Result
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

class ResultCallAdapterFactory : CallAdapter.Factory() {
    override fun get(
        returnType: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): CallAdapter<*, *>? {
        // Returning null hands return types that are not Call on to the next factory Retrofit
        // knows.
        if (Call::class.java !== getRawType(returnType)) return null

        val type = getParameterUpperBound(0, returnType as ParameterizedType)
        if (getRawType(type) !== Result::class.java) return null

        // Only the raw class of X in Call<Result<X>> is kept, so X's own type arguments are
        // dropped.
        val resultType = getRawType(getParameterUpperBound(0, type as ParameterizedType)) as Class<Any>

        return ResultCallAdapter<Any>(resultType)
    }
}
