/*
 * Describes one rate: its RateType, an integer value and a Double price.
 */
package com.telteto.cyclearound.domain.model

import com.telteto.cyclearound.network.model.RateType

data class RateModel(
  val type: RateType,
  val value: Int,
  val price: Double)
