/*
 * Shows a full-size picker panel: a header with a title and close icon above a scrolling list with
 * one tappable row per UserFieldModel. It keeps no selection of its own: a tapped row's model goes
 * straight to onCountryClicked and the close icon calls onCloseClick, so the caller decides what
 * follows. Only the list's scroll position is held here.
 */
package com.telteto.cyclearound.compose.organism

import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.athom.CycleIcon
import com.telteto.cyclearound.compose.athom.CycleLabel
import com.telteto.cyclearound.compose.athom.CycleLabelText
import com.telteto.cyclearound.domain.model.UserFieldModel
import app.theme.Typography

/**
 * The title is a string resource id resolved by CycleLabel; the list is shown in the given order
 * with no sorting or filtering.
 */
@Composable
fun CycleDropDownUserFields(
    @StringRes
    title: Int,
    countries: List<UserFieldModel>,
    onCountryClicked: (UserFieldModel) -> Unit,
    onCloseClick: () -> Unit,
) {
    // Remembered so the scroll offset survives recomposition, for instance when the caller passes
    // a new list.
    val listState = rememberLazyListState()
    // The same material_single padding is applied outside the Surface and inside the Column, so
    // content sits inset by twice that dimension from the space the panel is given.
    Surface(
        Modifier
            .padding(dimensionResource(R.dimen.material_single))
            .fillMaxWidth()
            .fillMaxHeight()
    ) {
        Column(
            modifier = Modifier
                .padding(dimensionResource(R.dimen.material_single))
                .fillMaxWidth()
        ) {
            // Header: title on one side, close icon on the other
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = dimensionResource(R.dimen.material_single)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                CycleLabel(labelResId = title)
                // Only the icon is clickable, so the close tap target is just the icon's own size.
                CycleIcon(
                    modifier = Modifier
                        .clickable { onCloseClick() },
                    resourceId = R.drawable.ic_close
                )
            }
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(),
                state = listState
            ) {
                // Rows are keyed by position, and an empty list shows only the header; each row's
                // whole full-width Box takes the tap, not just its text.
                items(countries) { country ->
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { onCountryClicked(country) }
                    ) {
                        CycleLabelText(
                            modifier = Modifier
                                .padding(dimensionResource(R.dimen.material_single)),
                            text = country.label,
                            style = Typography.subheadingRegular
                        )
                    }
                }
            }
        }
    }
}
