package app.config

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.annotation.FontRes
import androidx.compose.ui.text.font.Font
import com.google.android.libraries.places.api.model.AddressComponent
import dates.toDate
import dates.toLocalDateTime
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Date helpers over the backend's UTC date-time format (`yyyy-MM-dd'T'HH:mm:ss'Z'`), links and
 * fonts, shared by the screens.
 */
object AppConfig {

    private val apiFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")

    /**
     * Joins [date] and a "HH:mm" [time] read in [timeZone], and gives the instant in the backend
     * format, e.g. 2025-03-10 + "09:00" in Europe/Rome gives "2025-03-10T08:00:00Z".
     */
    fun formatDate(date: LocalDate, time: String, timeZone: TimeZone): String =
        date.atTime(LocalTime.parse(time)).atZone(timeZone.toZoneId())
            .withZoneSameInstant(ZoneOffset.UTC).format(apiFormat)

    fun formatDate(date: Date, pattern: String, timeZone: TimeZone = TimeZone.getDefault()): String =
        SimpleDateFormat(pattern, Locale.getDefault()).apply { this.timeZone = timeZone }.format(date)

    /**
     * Formats a backend date-time in the device's zone; an unreadable one gives an empty string.
     */
    fun formatTimestamp(timestamp: String, format: String): String =
        parseDateFallback(timestamp)?.let { formatDate(it, format) }.orEmpty()

    fun parseDate(date: String): Date = date.toDate()

    /**
     * Reads [date] with [pattern] in the zone [timeZoneId]; a pattern ending in the backend's 'Z'
     * reads it as the UTC instant [formatDate] writes. Null when it does not match.
     */
    fun parseDate(date: String, pattern: String, timeZoneId: String): Date? =
        try {
            val zone = if (pattern.endsWith("'Z'")) "UTC" else timeZoneId
            SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone(zone) }.parse(date)
        } catch (e: ParseException) {
            null
        }

    fun parseDateFallback(date: String): Date? = runCatching { date.toDate() }.getOrNull()

    fun convertToDate(date: String): Date = date.toDate()

    fun toLocalDateTime(date: Date): LocalDateTime = date.toLocalDateTime()

    /**
     * Opens the PDF at [uri] in a PDF viewer; [fallback] runs when none is installed.
     */
    fun openLink(uri: Uri, activity: Activity, fallback: () -> Unit) {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/pdf"))
        } catch (e: ActivityNotFoundException) {
            fallback()
        }
    }

    fun font(@FontRes resId: Int): Font = Font(resId)

    /**
     * The name of the first address component of [type] in [components], or "" when none is.
     */
    fun componentName(type: String, components: List<AddressComponent>?): String =
        components?.firstOrNull { type in it.types }?.name.orEmpty()

    /**
     * The short name (the code) of the first address component of [type], or "" when none is.
     */
    fun componentCode(type: String, components: List<AddressComponent>?): String =
        components?.firstOrNull { type in it.types }?.shortName.orEmpty()
}
