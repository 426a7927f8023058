/*
 * Holds one label and value pair; the empty companion can host extensions.
 */
package com.telteto.cyclearound.domain.model

data class UserFieldModel(
  val label: String,
  val value: String) {
  companion object
}
