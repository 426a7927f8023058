package app.config

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import extensions.formatDuration
import java.time.Duration
import java.time.LocalDate
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/**
 * A booking slot becomes the backend's UTC date-time, which reads back as the same instant; a
 * duration is written as its non-zero days, hours and minutes.
 */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class AppConfigDatesTest {

    @Test
    fun slotTimesAndDurations() {
        val rome = TimeZone.getTimeZone("Europe/Rome")
        // Winter (UTC+1) and summer (UTC+2) in the corner's zone.
        assertEquals("2025-03-10T08:00:00Z", AppConfig.formatDate(LocalDate.of(2025, 3, 10), "09:00", rome))
        assertEquals("2025-07-01T16:30:00Z", AppConfig.formatDate(LocalDate.of(2025, 7, 1), "18:30", rome))
        val stop = AppConfig.parseDate("2025-07-01T16:30:00Z")
        assertEquals("18:30", AppConfig.formatDate(stop, "HH:mm", rome))
        assertEquals(stop, AppConfig.parseDate("2025-07-01T16:30:00.000Z", "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", rome.id))
        assertEquals(null, AppConfig.parseDate("01/07/2025", "yyyy-MM-dd'T'HH:mm:ss'Z'", "UTC"))

        val context = ApplicationProvider.getApplicationContext<Context>()
        assertEquals("1d 2h 30min", formatDuration(Duration.ofMinutes(24 * 60 + 150), context))
        assertEquals("3h", formatDuration(Duration.ofHours(3), context))
        assertEquals("0min", formatDuration(Duration.ofSeconds(40), context))
    }
}
