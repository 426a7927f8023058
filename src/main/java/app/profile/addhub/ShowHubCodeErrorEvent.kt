/*
 * Stateless HubEvent singleton; the observer shows an error toast for it.
 */
package app.profile.addhub

object ShowHubCodeErrorEvent : HubEvent()
