/*
 * State telling the observer to navigate to the booking recap screen.
 */
package booking.content.base

object RecapStep : BookingContentState()
