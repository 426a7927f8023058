/*
 * Payload-free singleton event; the terminate-booking observer answers it by navigating to the
 * thank-you page.
 */
package app.booking

object BookingTerminatedEvent : TerminateBookingEvent()
