package dates

import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Parses a backend UTC date-time, `yyyy-MM-dd'T'HH:mm:ss'Z'`, with or without milliseconds.
 */
fun String.toDate(): Date =
    try {
        utcFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").parse(this)!!
    } catch (e: ParseException) {
        utcFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").parse(this)!!
    }

/**
 * The date as a local date-time in the device's time zone.
 */
fun Date.toLocalDateTime(): LocalDateTime = LocalDateTime.ofInstant(toInstant(), ZoneId.systemDefault())

private fun utcFormat(pattern: String) =
    SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
