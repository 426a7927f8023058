/*
 * Lists four time units from second to day, each with a short-label string resource; this is not
 * java.util.concurrent.TimeUnit.
 */
package com.telteto.cyclearound.domain.model

import androidx.annotation.StringRes
import com.telteto.cyclearound.R

enum class TimeUnit(@get:StringRes val shortenStr: Int) {
  SECOND(R.string.second_short),
  MINUTE(R.string.minute_short),
  HOUR(R.string.hour_short),
  DAY(R.string.day_short)}
