/*
 * Re-runs LogoutSection with the same onLogout, passing changed with its lowest bit set; the force
 * argument is ignored.
 */
package com.telteto.cyclearound.screen.profile.detail

import androidx.compose.runtime.Composer

internal class DetailProfileScreenLogoutSectionRestartLambda(
    private val changed: Int,
    private val onLogout: Function0<Unit>
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, force: Int) {
        LogoutSection(this.onLogout, composer, this.changed or 1)
    }
}
