package ui.unit

/**
 * A two-dimensional size class used for measuring in integer pixels.
 */
@JvmInline
value class IntSize(
    /**
     * The packed value
     *
     * It contains a packed representation of width and height.
     * You can use [width] and [height] to unpack it.
     */
    val packedSize: Long
) {

    /**
     * The width, stored in the upper 32 bits of [packedSize].
     */
    val width: Int
        get() {
            // The arithmetic shift keeps the sign, so a negative width packed by pack() reads back
            // negative.
            return (packedSize shr 32).toInt()
        }

    /**
     * The height, stored in the lower 32 bits of [packedSize].
     */
    val height: Int
        get() {
            // Masking and toInt() reinterpret the low 32 bits, so a low word of 0xFFFFFFFF reads
            // as height -1.
            return (packedSize and 0xFFFFFFFFL).toInt()
        }

    override fun toString(): String = "${width.toString()} x ${height.toString()}"

    companion object
}
