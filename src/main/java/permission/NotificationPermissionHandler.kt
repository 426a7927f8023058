package permission

/**
 * The same class as [notification.NotificationPermissionHandler].
 */
typealias NotificationPermissionHandler = notification.NotificationPermissionHandler
