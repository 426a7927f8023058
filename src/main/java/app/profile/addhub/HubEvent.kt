package app.profile.addhub

/**
 * One-shot events of the add-new-hub screen.
 */
sealed class HubEvent
