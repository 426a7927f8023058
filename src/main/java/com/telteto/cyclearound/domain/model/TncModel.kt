package com.telteto.cyclearound.domain.model

data class TncModel(
  val accepted: Boolean,
  val description: String,
  val id: String,
  val mandatory: Boolean,
  val text: String) {
  /**
   * This returns a new instance through copy and leaves this model unchanged.
   */
  fun withAccepted(accepted: Boolean): TncModel =
      copy(accepted = accepted)
}
