/*
 * Lists three speed units, km/h, m/s and mph, each tied to a string resource for its short label.
 */
package com.telteto.cyclearound.domain.model

import androidx.annotation.StringRes
import com.telteto.cyclearound.R

enum class SpeedUnit(@get:StringRes val shortenStr: Int) {
  KILOMETRE_PER_HOUR(R.string.kilometre_per_hour_short),
  METRE_PER_SECOND(R.string.metre_per_second_short),
  MILE_PER_HOUR(R.string.mile_per_hour_short)}
