/*
 * ChoicePaymentEvent subtype that carries only the fromBooking flag.
 */
package app.payment

data class MopAddedEvent(val fromBooking: Boolean) : ChoicePaymentEvent()
