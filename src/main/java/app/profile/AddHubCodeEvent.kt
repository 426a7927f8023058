package app.profile

/**
 * One-shot events of the add-hub-code screen.
 */
sealed class AddHubCodeEvent
