package ui.unit

import androidx.compose.ui.util.packFloats

/**
 * An immutable 2D floating-point pair, packed into a single [Long] and
 * printed in pixels per second.
 */
@JvmInline
value class Offset(val packedValue: Long) {
    /**
     * The horizontal component, stored in the upper 32 bits.
     */
    val x: Float
        get() {
            // x reinterprets the upper 32 bits as raw float bits, not a numeric conversion.
            val packed = packedValue
            return Float.fromBits((packed shr 32).toInt())
        }

    /**
     * The vertical component, stored in the lower 32 bits.
     */
    val y: Float
        get() {
            val packed = packedValue
            // y reinterprets the lower 32 bits as float bits.
            return Float.fromBits((packed and 0xFFFFFFFFL).toInt())
        }

    /**
     * Creates a copy of this offset but with the given fields replaced with
     * the new values.
     */
    fun copy(
        x: Float = this.x,
        y: Float = this.y
    ): Offset = Offset(packFloats(x, y))

    /**
     * Both components are unpacked, combined and repacked. A NaN or infinity in either operand
     * carries into the result.
     */
    operator fun minus(other: Offset): Offset = Offset(packFloats(x - other.x, y - other.y))

    operator fun plus(other: Offset): Offset = Offset(packFloats(x + other.x, y + other.y))

    companion object {
        /**
         * Offset with both components zero.
         */
        val ZERO: Offset = Offset(packFloats(0.0f, 0.0f))

        // ZERO_INT is a plain Int 0, not an Offset.
        val ZERO_INT = 0
    }

    /**
     * The px/sec suffix is always printed, whatever the offset holds.
     */
    override fun toString() = "($x, $y) px/sec"
}
