/*
 * Ties each formatter option to a single ValueFormatter instance; NONE uses
 * DecimalValueFormatter(0).
 */
package com.telteto.charts.config

import formatter.DecimalValueFormatter
import formatter.ValueFormatter
import units.KilometerFormatter

enum class ValueFormatterType(val formatter: ValueFormatter) {
    NONE(DecimalValueFormatter(0)),
    KILOMETER(KilometerFormatter()),
}
