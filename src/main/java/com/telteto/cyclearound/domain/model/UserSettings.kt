/*
 * Holds user preferences, with notifications on and the metric system by default.
 */
package com.telteto.cyclearound.domain.model

data class UserSettings(
    val notifications: Boolean = true,
    val measurementSystem: MeasurementSystem = MeasurementSystem.METRIC,
)
