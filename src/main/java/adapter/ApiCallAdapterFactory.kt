package adapter

import java.lang.reflect.Type
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * Call adapter factory of the sign-in client. It adapts no type itself, so Retrofit's built-in
 * adapters (suspend functions, Call) serve the client's calls.
 */
class ApiCallAdapterFactory(private val flags: Int) : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? = null
}
