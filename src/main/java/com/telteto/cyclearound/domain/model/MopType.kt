/*
 * Maps each payment method kind to a drawable and two string resources; UNKNOWN reuses the card
 * icon and shows the add label in both text slots.
 */
package com.telteto.cyclearound.domain.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.telteto.cyclearound.R

enum class MopType(@get:DrawableRes val drawableRes: Int, @get:StringRes val stringRes: Int, @get:StringRes val shortStringRes: Int) {
  UNKNOWN(R.drawable.ic_card_large_transparent, R.string.add, R.string.add),
  PPAL(R.drawable.ic_paypal_small, R.string.paypal, R.string.paypal),
  CC(R.drawable.ic_card_large_transparent, R.string.credit_card, R.string.card)
}
