/*
 * Value type pairing two Dimensions, with equality by value and an UNDEFINED constant for when
 * neither side is known.
 */
package app.size

/**
 * A width and height, each either a number of pixels or [Dimension.Undefined].
 */
class Size(val width: Dimension, val height: Dimension) {

    /**
     * Pixels compare by px and Undefined is a single object, so two sizes match only when both
     * sides match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Size) return false
        if (width != other.width) return false
        if (height != other.height) return false
        return true
    }

    /**
     * Standard 31-multiplier combination; Pixels hashes to its px value, so equal sizes hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = width.hashCode()
        result = 31 * result + height.hashCode()
        return result
    }

    override fun toString(): String {
        return "Size(width=$width, height=$height)"
    }

    companion object {

        /**
         * Both sides Undefined; since Undefined is a single object, this compares equal to any
         * Size built the same way.
         */
        val UNDEFINED = Size(Dimension.Undefined, Dimension.Undefined)
    }
}
