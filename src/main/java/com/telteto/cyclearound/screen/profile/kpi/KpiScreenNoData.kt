/*
 * Shows the profile KPI screen when there is no data yet: a horizontally centered column with an
 * illustration, a message capped at three lines and a booking button. The column is padded by one
 * double margin, and triple and quadruple spacers separate the items from the top edge and from
 * each other. The screen holds no state and only forwards the button click to
 * onBookReservationClick.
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
import com.telteto.cyclearound.compose.athom.CycleButton
import app.theme.Typography

@Composable
fun KpiScreenNoData(modifier: Modifier = Modifier, onBookReservationClick: () -> Unit) {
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
            resourceId = R.drawable.no_data
        )
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.material_triple)))
        // The label's own horizontal padding adds to the column padding, so the text sits two
        // double margins in from each side.
        CycleLabelText(
            modifier = Modifier
                .padding(
                    horizontal = dimensionResource(id = R.dimen.material_double)
                ),
            text = stringResource(id = R.string.book_your_first_bike_and_start_cycling_to_view_performance),
            style = Typography.subheadingRegular,
            maxLines = 3
        )
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.material_quad)))
        // The wrapper lambda calls onBookReservationClick on each click of the button.
        CycleButton(label = stringResource(R.string.book_now), onButtonClicked = { onBookReservationClick() })
    }
}
