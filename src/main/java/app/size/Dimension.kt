package app.size

/**
 * Represent a single dimension of a size. This can either be a fixed number of [Pixels] or
 * [Undefined] if the dimension is unknown.
 */
sealed class Dimension {

    /**
     * Pixels is always positive: zero or negative px throws IllegalArgumentException, so an
     * unknown side must use Undefined instead.
     */
    class Pixels(val px: Int) : Dimension() {
        init {
            require(px > 0) { "px must be > 0." }
        }

        override fun equals(other: Any?): Boolean {
            return this === other || (other is Pixels && px == other.px)
        }

        override fun hashCode(): Int {
            // Equal px values give equal hashes, which matches equals.
            return px
        }

        override fun toString(): String {
            return px.toString()
        }
    }

    object Undefined : Dimension() {
        override fun toString(): String {
            return "Dimension.Undefined"
        }
    }
}
