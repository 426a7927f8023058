/*
 * Callback that makes the fragment's view model fetch the location again.
 */
package com.telteto.cyclearound.screen.reportproblem

class ReportProblemFragmentOnChanged(private val fragment: ReportProblemFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.fetchLocation()
    }
}
