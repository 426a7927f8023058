/*
 * ChoicePaymentEvent subtype holding the mopRedirectUrl and txId strings, compared by value.
 */
package app.payment

data class MopInitEvent(val mopRedirectUrl: String, val txId: String) : ChoicePaymentEvent()
