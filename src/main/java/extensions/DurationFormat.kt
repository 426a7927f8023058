package extensions

import android.content.Context
import com.telteto.cyclearound.R
import java.time.Duration

/**
 * Writes a duration as its non-zero days, hours and minutes, e.g. "1d 2h 30min"; under a minute
 * it gives "0min".
 */
fun formatDuration(duration: Duration, context: Context): String {
    val parts = listOf(
        duration.toDays() to R.string.day_short,
        duration.toHours() % 24 to R.string.hour_short,
        duration.toMinutes() % 60 to R.string.minute_short,
    ).filter { it.first != 0L }
    if (parts.isEmpty()) return "0" + context.getString(R.string.minute_short)
    return parts.joinToString(" ") { (value, unit) -> value.toString() + context.getString(unit) }
}
