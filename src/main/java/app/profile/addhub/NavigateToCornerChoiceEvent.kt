/*
 * Stateless HubEvent singleton; the observer opens corner choice for it.
 */
package app.profile.addhub

object NavigateToCornerChoiceEvent : HubEvent()
