/*
 * Pairs a searched value with a place id and area, both held as CharSequence.
 */
package com.telteto.cyclearound.domain.model

data class PlaceAutocompleteModel(
  val searchedValue: String,
  val placeId: CharSequence,
  val area: CharSequence) {}
