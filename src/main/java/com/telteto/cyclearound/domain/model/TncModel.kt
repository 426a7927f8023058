package com.telteto.cyclearound.domain.model

data class TncModel(
  val accepted: Boolean,
  val description: String,
  val id: String,
  val mandatory: Boolean,
  val text: String) {
  /**
   * This returns a new instance through copy and leaves the given model unchanged.
   */
  companion object {
    @JvmStatic
    fun withAccepted(model: TncModel, accepted: Boolean): TncModel =
        model.copy(accepted = accepted)
  }
}
