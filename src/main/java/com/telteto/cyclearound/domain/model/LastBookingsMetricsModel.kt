/*
 * Bundles average day distance and average speed with per-booking metrics; the empty companion can
 * host companion extension functions.
 */
package com.telteto.cyclearound.domain.model

data class LastBookingsMetricsModel(
  val averageDayDistance: MeasurementLengthModel,
  val averageSpeed: MeasurementSpeedModel,
  val bookings: List<BookingMetricModel>) {
  companion object
}
