package booking.content.base

/**
 * The booking could not be created; the confirm step shows the creation error.
 */
object CreationFailed : BookingContentState()
