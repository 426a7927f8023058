package booking.content.base

/**
 * A planned booking's changes were saved; the confirm step opens the thank-you page.
 */
object BookingUpdated : BookingContentState()
