package booking.ui

/**
 * Stateless singleton: the booking was deleted.
 */
object Deleted : BookingLoadState()
