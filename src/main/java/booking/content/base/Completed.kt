/*
 * Booking finished state; the observer resets to the main graph and goes home.
 */
package booking.content.base

object Completed : BookingContentState()
