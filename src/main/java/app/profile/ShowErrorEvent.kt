/*
 * Singleton event; the add-hub-code observer answers it by showing an error toast.
 */
package app.profile

object ShowErrorEvent : AddHubCodeEvent()
