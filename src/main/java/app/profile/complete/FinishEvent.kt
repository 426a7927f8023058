/*
 * Declares a stateless single-instance event that the observer answers by hiding the keyboard.
 */
package app.profile.complete

object FinishEvent : ProfileEvent()
