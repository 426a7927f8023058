/*
 * Wraps a password string in its own type; the empty companion can host extensions.
 */
package com.telteto.cyclearound.domain.model

data class Password(
  val value: String) {
  companion object
}
