/*
 * Wraps a list of TncModel entries under a single results field.
 */
package com.telteto.cyclearound.domain.model

data class TncsModel(
  val results: List<TncModel>)
