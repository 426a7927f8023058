package com.telteto.cyclearound.domain.model

/**
 * Represent a measurement value and its unit
 */
data class MeasurementLengthModel(
  val value: Double,
  val unit: LengthUnit)
