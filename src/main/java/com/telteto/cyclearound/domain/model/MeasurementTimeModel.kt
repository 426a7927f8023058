package com.telteto.cyclearound.domain.model

/**
 * Represent a time interval with its unit
 */
data class MeasurementTimeModel(
  val value: Long,
  val unit: TimeUnit)
