package ui.unit

import coil.size.Size

/**
 * Packs [start] and [endInclusive] (low 32 bits) into a single 64 bit value
 * @param start the value for the first half of the Long (bits 63-32)
 * @param endInclusive the value of the second half of the Long (bits 31-0)
 */
fun pack(start: Int, endInclusive: Int): Long =
        endInclusive.toLong() and 0xFFFFFFFFL or (start.toLong() shl 32)

/**
 * Composes a pixel [Size] from [IntSize]
 */
fun IntSize.toPixelSize(): Size = Size(width, height)
