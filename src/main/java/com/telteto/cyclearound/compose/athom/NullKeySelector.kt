/*
 * A key selector that returns null for every input.
 */
package com.telteto.cyclearound.compose.athom

object NullKeySelector : Function1<Any?, Any?> {
    override fun invoke(it: Any?) = null

}
