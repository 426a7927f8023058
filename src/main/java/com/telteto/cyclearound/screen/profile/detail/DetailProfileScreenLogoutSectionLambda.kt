/*
 * Adapts onLogout to a no-argument callback, running it once per invoke.
 */
package com.telteto.cyclearound.screen.profile.detail

internal class DetailProfileScreenLogoutSectionLambda(
    private val onLogout: Function0<Unit>
) : Function0<Unit> {
    override operator fun invoke() {
        this.onLogout()
    }
}
