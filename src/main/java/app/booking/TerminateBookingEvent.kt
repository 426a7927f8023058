package app.booking

/**
 * One-shot events of the terminate-booking screen.
 */
sealed class TerminateBookingEvent
