/*
 * Forwards each invoke to onAction; the KPI item content remembers one to hand to KpiScreenNoData.
 */
package com.telteto.cyclearound.screen.profile.detail

internal class DetailProfileScreenProfileKpiActionLambda(

    private val onAction: Function0<Unit>
) : Function0<Unit> {
    override operator fun invoke() {
        this.onAction()
    }
}
