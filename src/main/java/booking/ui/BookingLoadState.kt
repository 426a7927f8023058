package booking.ui

/**
 * Load states of the booking detail screen.
 */
sealed class BookingLoadState
