/*
 * Declares a suspending call over a Coil Interceptor.Chain and an ImageResult provider.
 */
package m5

import coil.intercept.Interceptor
import coil.request.ImageResult

interface a_2 {
    suspend fun a(chain: Interceptor.Chain): Any

    interface ResultProvider {
        fun getResult(): ImageResult
    }
}
