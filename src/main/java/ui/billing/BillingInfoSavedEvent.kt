/*
 * Singleton event that makes the observer open the payment-method choice screen.
 */
package ui.billing

object BillingInfoSavedEvent : BillingInfoEvent()
