/*
 * Declares a read-only list type plus a slice view reading straight from its source. The
 * constructor requires 0 <= offset <= toIndex <= source.size, and get reads source[index +
 * offset].
 */
package m0

import java.util.Objects

interface a_2<out E> : List<E> {
    class ImmutableListSubList<out E>(
        private val source: a_2<E>,
        private val offset: Int,
        toIndex: Int,
    ) : AbstractList<E>(), a_2<E> {
        init {
            Objects.checkFromToIndex(
                offset,
                toIndex,
                source.size,
            )
        }

        private val length: Int = toIndex - offset

        override val size: Int get() = length

        override fun get(index: Int): E {
            Objects.checkIndex(
                index,
                length,
            )
            return (source[index + offset])
        }

        override fun subList(
            fromIndex: Int,
            toIndex: Int,
        ): List<E> {
            Objects.checkFromToIndex(
                fromIndex,
                toIndex,
                length,
            )
            // Example: a view (2, 7) over a 10-element source has size 5; subList(1, 3) yields
            // view (3, 5) over that same source.
            return (ImmutableListSubList(
                source,
                offset + fromIndex,
                offset + toIndex,
            ))
        }
    }
}
