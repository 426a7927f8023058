/*
 * Singleton event; the add-hub-code observer answers it by navigating to corner choice.
 */
package app.profile

object ShowCornerChoiceEvent : AddHubCodeEvent()
