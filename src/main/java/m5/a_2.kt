package m5

import coil.intercept.RealInterceptorChain
import r5.g_2

/**
 * a is a suspend function that takes the chain and returns an untyped Any.
 */
interface a_2 {
    suspend fun a(chain: RealInterceptorChain): Any

    interface ResultProvider {
        fun getResult(): g_2
    }
}
