package notification

/**
 * Events of the notification detail screen.
 */
sealed class NotificationDetailEvent
