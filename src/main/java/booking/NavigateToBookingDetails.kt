/*
 * Home event naming the booking whose details should open.
 */
package booking

data class NavigateToBookingDetails(val bookingId: Int) : HomeEvent()
