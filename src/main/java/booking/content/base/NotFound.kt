/*
 * State on which the observer pops back and shows the not-found toast.
 */
package booking.content.base

object NotFound : BookingContentState()
