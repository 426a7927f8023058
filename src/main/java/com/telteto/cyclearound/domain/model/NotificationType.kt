/*
 * Enumerates notification kinds: two general ones, booking events distinguished by timing or
 * state, and a checkout reminder.
 */
package com.telteto.cyclearound.domain.model

enum class NotificationType {
  GENERIC,
  MARKETING,
  BOOKING_END_IN_2_HOURS,
  BOOKING_ENDED_FROM_5_MINUTES,
  BOOKING_ON_GOING,
  BOOKING_READY,
  BOOKING_READY_IN_2_DAYS,
  BOOKING_NOT_AVAILABLE_BIKES,
  BOOKING_TERMINATED,
  BOOKING_READY_IN_2_HOURS,
  BOOKING_READY_IN_2_HOURS_LOCKER,
  CHECKOUT_REMINDER
}
