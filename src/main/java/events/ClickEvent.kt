package events

import com.telteto.cyclearound.tracking.model.ClickType

/**
 * A tap on a tracked element, logged under the element's event name.
 */
class ClickEvent(clickType: ClickType) : AnalyticsEvent(clickType.eventName)
