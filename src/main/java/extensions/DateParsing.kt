package extensions

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Reads the string as a date written in [pattern] (e.g. "dd/MM/yyyy"), in the device's time zone.
 */
fun String.toDate(pattern: String): Date = SimpleDateFormat(pattern, Locale.US).parse(this)!!
