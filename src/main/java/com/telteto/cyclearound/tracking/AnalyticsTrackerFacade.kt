/*
 * Sends analytics events to the trackers of the providers each event lists. logEvent returns at
 * once and does the logging in a coroutine on the given scope and dispatcher. A provider with no
 * registered tracker is skipped silently.
 */
package com.telteto.cyclearound.tracking

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import analytics.AnalyticsTracker

import firebasetracking.FirebaseAnalyticsTracker

import events.AnalyticsEvent

class AnalyticsTrackerFacade(
    private val scope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher,
    firebase: FirebaseAnalyticsTracker
) : AnalyticsTracker {

    private val trackers = mapOf<AnalyticsProvider, AnalyticsTracker>(
        AnalyticsProvider.FIREBASE to firebase
    )

    override fun logEvent(event: AnalyticsEvent) {
        scope.launch(dispatcher) {
            event.providers.forEach {
                trackers[it]?.logEvent(event)
            }
        }
    }
}
