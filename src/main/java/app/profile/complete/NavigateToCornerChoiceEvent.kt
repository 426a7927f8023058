/*
 * Declares a stateless single-instance event that the observer answers by navigating to corner
 * choice.
 */
package app.profile.complete

object NavigateToCornerChoiceEvent : ProfileEvent()
