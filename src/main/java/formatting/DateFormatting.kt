package formatting

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * The ISO-8601 instant [isoString], as the backend sends dates (e.g. `2024-05-01T08:30:00Z`),
 * written with [pattern] in the device's time zone and language.
 */
fun formatDate(isoString: String, pattern: String): String =
    DateTimeFormatter.ofPattern(pattern, Locale.getDefault()).withZone(ZoneId.systemDefault()).format(Instant.parse(isoString))
