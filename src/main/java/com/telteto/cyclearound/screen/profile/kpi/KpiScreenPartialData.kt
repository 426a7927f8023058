/*
 * Shows the profile KPI screen when the data could not be refreshed: a horizontally centered
 * column with an illustration, a message asking the user to pull down to refresh, and a swipe icon
 * underneath. The spacing and padding repeat the layout of KpiScreenNoData. It takes no callbacks,
 * so this composable itself handles no refresh gesture and only displays the prompt.
 */
package com.telteto.cyclearound.screen.profile.kpi

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.athom.CycleImageRadius
import com.telteto.cyclearound.compose.athom.CycleLabelText
import app.theme.Typography

@Composable
fun KpiScreenPartialData(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .padding(dimensionResource(id = R.dimen.material_double)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.material_triple)))
        CycleImageRadius(
            modifier = Modifier,
            imageUrl = "",
            resourceId = R.drawable.not_refreshed
        )
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.material_triple)))
        // maxLines = 3 caps the message; the horizontal padding insets it further than the
        // column's own padding.
        CycleLabelText(
            modifier = Modifier
                .padding(
                    horizontal = dimensionResource(id = R.dimen.material_double)
                ),
            text = stringResource(id = R.string.pull_down_to_refresh_page_and_data),
            style = Typography.subheadingRegular,
            maxLines = 3
        )
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.material_quad)))
        // The swipe icon fills the place the booking button takes on the no-data screen, after the
        // same quadruple spacer.
        CycleImageRadius(
            modifier = Modifier,
            imageUrl = "",
            resourceId = R.drawable.ic_swipe_to_refresh
        )
    }
}
