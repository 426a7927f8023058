package utils

/** Month letters of the Italian fiscal code and the odd-position values of its check character. */
private const val MONTHS = "ABCDEHLMPRST"
private val ODD = intArrayOf(1, 0, 5, 7, 9, 13, 15, 17, 19, 21, 2, 4, 18, 20, 11, 3, 6, 8, 12, 14, 16, 10, 22, 25, 24, 23)

/**
 * Whether this is a valid fiscal code for a billing address in [countryCode]: for Italy ("IT") a
 * 16-character codice fiscale with its check character; other countries have no such code to check.
 */
fun String.isValidFiscalCode(countryCode: String): Boolean {
    if (!countryCode.equals("IT", ignoreCase = true)) return true
    val code = uppercase()
    if (!Regex("[A-Z]{6}[0-9LMNPQRSTUV]{2}[A-Z][0-9LMNPQRSTUV]{2}[A-Z][0-9LMNPQRSTUV]{3}[A-Z]").matches(code) || code[8] !in MONTHS) return false
    val sum = (0 until 15).sumOf { i ->
        val c = code[i]
        val n = if (c.isDigit()) c - '0' else c - 'A'
        if (i % 2 == 0) ODD[n] else n
    }
    return code[15] == 'A' + sum % 26
}
