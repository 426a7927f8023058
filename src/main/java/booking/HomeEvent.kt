package booking

/**
 * One-shot events of the home screen.
 */
sealed class HomeEvent
