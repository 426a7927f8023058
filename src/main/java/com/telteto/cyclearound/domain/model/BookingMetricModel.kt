package com.telteto.cyclearound.domain.model

import java.util.Date

/**
 * Model of Booking Metric
 */
data class BookingMetricModel(
    val date: Date,
    val distance: MeasurementLengthModel
)
