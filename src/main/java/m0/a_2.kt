package m0

interface a_2<out E> : List<E> {
    /**
     * Read-only window onto source starting at offset; get adds offset, so no element is copied.
     */
    class ImmutableListSubList<out E>(
        private val source: a_2<E>,
        private val offset: Int,
        toIndex: Int,
    ) : dh.a_2<E>(), a_2<E> {
        init {
            ra.b_2.I(
                offset,
                toIndex,
                source.size,
            )
        }

        private val length: Int = toIndex - offset

        override fun e(): Int = length

        override fun get(index: Int): E {
            ra.b_2.F(
                index,
                length,
            )
            return (source[index + offset])
        }

        override fun subList(
            fromIndex: Int,
            toIndex: Int,
        ): List<E> {
            ra.b_2.I(
                fromIndex,
                toIndex,
                length,
            )
            // The bounds shift by this view's offset and keep the root source, so nested views
            // never stack.
            return (ImmutableListSubList(
                source,
                offset + fromIndex,
                offset + toIndex,
            ))
        }
    }
}
