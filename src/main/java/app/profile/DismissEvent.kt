/*
 * Singleton event; the add-hub-code observer answers it by hiding the keyboard.
 */
package app.profile

object DismissEvent : AddHubCodeEvent()
