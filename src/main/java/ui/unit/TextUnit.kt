package ui.unit

/**
 * An inline class that takes a type and a value. The [value] and [type]
 * should never be used separately, as they are meant to be one value, but are separated for
 * performance reasons.
 */
@JvmInline
value class TextUnit(
    /**
     * The packed value of the TextUnit.
     *
     * This [Long] will contain the type in the upper 32 bits, and the value in the lowers.
     *
     * Do not access this value directly, as it will return a garbage value if [type] does not equal
     * [TextUnitType.Sp] or [TextUnitType.Em]. Instead, use [value] and [type] to get usable values for those fields.
     */
    @PublishedApi internal val packedValue: Long
) {

    /**
     * The unit type, looked up from the type bits of [packedValue].
     */
    val type: TextUnitType
        get() = TextUnitTypes[((packedValue and 0xFF00000000L) ushr 32).toInt()]

    /**
     * The float value, stored in the lower 32 bits of [packedValue].
     */
    val value: Float
        get() = Float.fromBits((packedValue and 0xFFFFFFFFL).toInt())

    override fun toString(): String = when (type) {
        // The value is not printed here. For the Unspecified constant it is NaN.
        TextUnitType.Unspecified -> "Unspecified"
        // For example, 14f with type Sp prints "14.0.sp".
        TextUnitType.Sp -> "$value.sp"
        TextUnitType.Em -> "$value.em"
        else -> "Invalid"
    }

    /**
     * The TextUnitTypes order must match the type bits. Sp (0x100000000) shifts down to index 1,
     * and Em (0x200000000) to index 2.
     */
    companion object {
        /**
         * The unit types, indexed by the type bits of a packed value.
         */
        val TextUnitTypes = arrayOf(TextUnitType.Unspecified, TextUnitType.Sp, TextUnitType.Em)

        /**
         * An unspecified TextUnit
         */
        val Unspecified: TextUnit = TextUnit(TextUnitType.Unspecified.packedValue or (Float.NaN.toRawBits().toLong() and 0xFFFFFFFFL))
    }
}
