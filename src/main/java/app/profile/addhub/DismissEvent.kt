/*
 * Stateless HubEvent singleton; the observer hides the keyboard for it.
 */
package app.profile.addhub

object DismissEvent : HubEvent()
