/*
 * Lists metric and imperial length units, each tied to the string resource holding its short label
 * for display.
 */
package com.telteto.cyclearound.domain.model

import androidx.annotation.StringRes
import com.telteto.cyclearound.R

enum class LengthUnit(@get:StringRes val shortenStr: Int) {
  MILLIMETRE(R.string.millimetre_short),
  CENTIMETRE(R.string.centimetre_short),
  METRE(R.string.metre_short),
  KILOMETRE(R.string.kilometre_short),
  FOOT(R.string.foot_short),
  INCH(R.string.inch_short),
  YARD(R.string.yard_short),
  MILE(R.string.mile_short)}
