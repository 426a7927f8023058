/*
 * State telling the observer to open the confirm-choice booking screen.
 */
package booking.content.base

object ConfirmChoice : BookingContentState()
