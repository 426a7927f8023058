/*
 * Six constants naming rate kinds, from HOURS and DAYS to half-day AM and PM.
 */
package com.telteto.cyclearound.network.model

enum class RateType {
    HOURS,
    DAYS,
    CORPORATE_WEEKEND,
    CORPORATE_WEEKEND_FAMILY,
    HALF_DAY_AM,
    HALF_DAY_PM,
}
