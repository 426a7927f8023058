package app.profile.complete

/**
 * One-shot events of the complete-profile screen.
 */
sealed class ProfileEvent
