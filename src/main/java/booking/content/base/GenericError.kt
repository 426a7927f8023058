/*
 * State on which the observer shows the generic error toast.
 */
package booking.content.base

object GenericError : BookingContentState()
