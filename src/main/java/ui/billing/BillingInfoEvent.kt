package ui.billing

/**
 * One-shot events of the billing-info form.
 */
sealed class BillingInfoEvent
