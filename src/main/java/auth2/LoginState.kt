package auth2

/**
 * Whether a sign-in session is held, as emitted by the sign-in repository's state.
 */
sealed class LoginState {
    object LoggedIn : LoginState()

    object LoggedOut : LoginState()
}
