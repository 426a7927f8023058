package firebasetracking

import analytics.AnalyticsTracker
import android.content.Context
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import events.AnalyticsEvent

/**
 * Logs each event to Firebase Analytics under its name, with its parameters.
 */
class FirebaseAnalyticsTracker(context: Context) : AnalyticsTracker {

    private val firebaseAnalytics = FirebaseAnalytics.getInstance(context)

    override fun logEvent(event: AnalyticsEvent) {
        firebaseAnalytics.logEvent(event.name, bundleOf(*event.params.toList().toTypedArray()))
    }
}
