package booking.content.base

/**
 * One-shot states of the booking flow (booking content, recap, confirm choice).
 */
sealed class BookingContentState
