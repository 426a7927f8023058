/*
 * Wraps a list of MopModel entries under a single results field.
 */
package com.telteto.cyclearound.domain.model

data class MopsModel(
  val results: List<MopModel>)
