package com.telteto.cyclearound.domain.model

/**
 * Represent a measurement value and its unit
 */
data class MeasurementSpeedModel(
  val value: Double,
  val unit: SpeedUnit)
