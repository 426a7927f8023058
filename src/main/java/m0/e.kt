/*
 * Extends b_2 with mutate and remove methods returning p0.b_2 values.
 */
package m0

import androidx.compose.runtime.Recomposer

interface e<E> : b_2<E> {
    fun mutate(mutator: Recomposer.c_2): p0.b_2<E>

    fun remove(`element`: E): p0.b_2<E>
}
