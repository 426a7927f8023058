package notification

import androidx.lifecycle.Observer

/**
 * An [Observer] that ignores every [NotificationDetailEvent] it receives.
 */
object EventObserver : Observer<NotificationDetailEvent> {

    /**
     * The body is empty, so every event delivered here is discarded.
     */
    override fun onChanged(event: NotificationDetailEvent) {
    }
}
