/*
 * Singleton event on which the observer navigates back from billing.
 */
package ui.billing

object ShowBillingInfoEvent : BillingInfoEvent()
