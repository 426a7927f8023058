/*
 * Carries one notification's content, read state, timestamp and type; deepLink alone may be null.
 */
package com.telteto.cyclearound.domain.model

data class NotificationModel(
  val body: String,
  val category: String,
  val deepLink: String?,
  val notificationId: Int,
  val readByUser: Boolean,
  val timestamp: String,
  val title: String,
  val type: NotificationType)
