package booking.content.base

/**
 * A new booking was saved; the confirm step opens the thank-you page.
 */
object BookingCreated : BookingContentState()
