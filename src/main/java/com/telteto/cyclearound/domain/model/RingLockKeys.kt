/*
 * Groups a ring lock's UUID with its eKey and passKey strings.
 */
package com.telteto.cyclearound.domain.model

data class RingLockKeys(
  val ringLockUuid: String,
  val eKey: String,
  val passKey: String)
