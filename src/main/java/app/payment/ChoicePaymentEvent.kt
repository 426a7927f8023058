package app.payment

/**
 * One-shot events of the payment-method choice.
 */
sealed class ChoicePaymentEvent
