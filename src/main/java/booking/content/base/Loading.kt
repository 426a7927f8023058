package booking.content.base

/**
 * The observer takes no navigation or toast action on this state.
 */
object Loading : BookingContentState()
