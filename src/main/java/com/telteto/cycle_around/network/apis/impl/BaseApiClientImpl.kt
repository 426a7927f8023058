/*
 * Shared base for API clients: safeCall runs a Retrofit call on the IO dispatcher and turns any
 * thrown exception into a Left of Failure.ServerError.
 */
package com.telteto.cycle_around.network.apis.impl

import app.core.common.failure.Failure

import arrow.core.Either
import arrow.core.Try

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import o.a.a

import retrofit2.Response

open class BaseApiClientImpl {
    companion object {
        const val TAG = "ApiClient"
    }

    internal suspend fun <T : Any> safeCall(call: suspend CoroutineScope.() -> Response<T>): Either<Failure, Response<T>> {
        return withContext(Dispatchers.IO) {
            // Only thrown exceptions become Left; an HTTP error Response returns normally and
            // stays on the Right for the caller to inspect.
            Try { call() }.toEither {
                a.a_4.b(it.toString())
                Failure.ServerError
            }
        }
    }
}
