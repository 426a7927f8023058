package app.profile.complete

/**
 * Singleton event: the profile is complete without an access code, so the app goes on to its
 * main graph.
 */
object NavigateToMainEvent : ProfileEvent()
