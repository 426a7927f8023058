/*
 * Home event asking to confirm ending the booking with this id.
 */
package booking

data class ConfirmTerminateBooking(val bookingId: Int) : HomeEvent()
