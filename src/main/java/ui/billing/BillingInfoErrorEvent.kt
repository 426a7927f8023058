/*
 * Singleton event for a billing-info failure, which the observer ignores.
 */
package ui.billing

object BillingInfoErrorEvent : BillingInfoEvent()
