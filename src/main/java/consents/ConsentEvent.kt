package consents

/**
 * One-off actions of the consents screen.
 */
sealed interface ConsentEvent

/** Open the legal document at [url]. */
data class OpenUrlEvent(val url: String) : ConsentEvent
