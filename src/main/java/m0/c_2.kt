/*
 * Declares an a_2 list type whose add, addAll, remove, removeAll, set and filter methods all
 * return a c_2 value instead of Unit, plus a builder() yielding a PersistentVectorBuilder.
 */
package m0

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.PersistentVectorBuilder
import app.functional.l_2

interface c_2<E> : a_2<E> {
    fun add(`element`: E): c_2<E>

    fun add(
        index: Int,
        `element`: E,
    ): c_2<E>

    fun addAll(elements: Collection<E>): c_2<E>

    fun builder(): PersistentVectorBuilder<E>

    fun filter(predicate: l_2<E, Boolean>): c_2<E>

    fun remove(`element`: E): c_2<E>

    fun removeAll(elements: Collection<E>): c_2<E>

    fun s(index: Int): c_2<E>

    fun set(
        index: Int,
        `element`: E,
    ): c_2<E>
}
