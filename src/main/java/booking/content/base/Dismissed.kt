package booking.content.base

/**
 * The observer ignores this state; no navigation or toast follows.
 */
object Dismissed : BookingContentState()
