package analytics

import events.AnalyticsEvent

/**
 * Sends analytics events. The app's tracker is the AnalyticsTrackerFacade, which hands each event
 * to the trackers of its providers.
 */
interface AnalyticsTracker {
    fun logEvent(event: AnalyticsEvent)
}
