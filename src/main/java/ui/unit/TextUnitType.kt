/*
 * Tags a text size as unspecified, sp or em, with the tag in a Long's upper 32 bits.
 */
package ui.unit

inline class TextUnitType(
    @PublishedApi internal val packedValue: Long
) {

    /**
     * Any value besides the three constants prints Invalid.
     */
    override fun toString(): String = when (this) {
        Unspecified -> "Unspecified"
        Sp -> "Sp"
        Em -> "Em"
        else -> "Invalid"
    }

    /**
     * Sp's 0x100000000 shifted right 32 gives 1, its index in TextUnit.TextUnitTypes.
     */
    companion object {
        /**
         * Unspecified [TextUnitType].
         */
        val Unspecified: TextUnitType = TextUnitType(0x0L)

        /**
         * Scale-independent pixels.
         */
        val Sp: TextUnitType = TextUnitType(0x100000000L)

        /**
         * A multiplier for the font height.
         */
        val Em: TextUnitType = TextUnitType(0x200000000L)
    }
}
