/*
 * Enumerates the two measurement systems a unit can belong to: metric and imperial.
 */
package com.telteto.cyclearound.domain.model

enum class MeasurementSystem {
  METRIC,
  IMPERIAL;
}
