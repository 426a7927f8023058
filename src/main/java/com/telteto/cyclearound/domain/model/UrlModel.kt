/*
 * Pairs a URL string with a type given as a plain String.
 */
package com.telteto.cyclearound.domain.model

data class UrlModel(
  val type: String,
  val url: String)
