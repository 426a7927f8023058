package events

import com.telteto.cyclearound.tracking.AnalyticsProvider

/**
 * An analytics event: its name, its parameters and the providers it is sent to.
 */
abstract class AnalyticsEvent(
    val name: String,
    val params: Map<String, Any?> = emptyMap(),
    val providers: Collection<AnalyticsProvider> = listOf(AnalyticsProvider.FIREBASE)
)
