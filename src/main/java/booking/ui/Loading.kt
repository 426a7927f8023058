/*
 * Singleton BookingLoadState with no data, so every reference compares equal.
 */
package booking.ui

object Loading : BookingLoadState()
