/*
 * Asks the given MetricsViewModel to fetch metrics and returns nothing.
 */
package com.telteto.cyclearound.screen.profile.detail

import com.telteto.cyclearound.domain.viewmodel.MetricsViewModel

private fun DetailProfileScreen(
    viewModel: MetricsViewModel
) {
    viewModel.fetchMetrics()
}
