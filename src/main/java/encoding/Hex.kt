package encoding

/**
 * Upper-case hex, two digits a byte, no separators.
 */
fun bytesToString(bytes: ByteArray): String = bytes.joinToString("") { "%02X".format(it) }

/**
 * Reads hex (either case), two digits a byte.
 */
fun stringToBytes(string: String): ByteArray = string.chunked(2).map { it.toInt(16).toByte() }.toByteArray()
