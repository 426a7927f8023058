package auth2

/**
 * The tokens of the current sign-in session ("" when none is held).
 */
data class SessionToken(val idToken: String, val accessToken: String)
