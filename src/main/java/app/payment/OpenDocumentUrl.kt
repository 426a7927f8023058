/*
 * ChoicePaymentEvent subtype holding one url string; instances with the same url are equal.
 */
package app.payment

data class OpenDocumentUrl(val url: String) : ChoicePaymentEvent()
