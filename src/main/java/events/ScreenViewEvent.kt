package events

import com.telteto.cyclearound.tracking.model.ScreenType

/**
 * A screen shown to the user, logged as Firebase's "screen_view" with the screen's name.
 */
class ScreenViewEvent(screenType: ScreenType = ScreenType.DASHBOARD_KPI) :
    AnalyticsEvent("screen_view", mapOf("screen_name" to screenType.name))
