/*
 * Builds the add-hub screen as a stateless composable: every value shown comes in as a parameter,
 * and every user action goes back out through a callback. While loading, only a loader is drawn.
 * Otherwise a close header sits above a padded, scrollable form holding the hub code field and a
 * confirm button.
 */
package com.telteto.cyclearound.screen.profile.addnewhub

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.athom.CycleLoader
import com.telteto.cyclearound.compose.athom.CycleValidateItemList
import com.telteto.cyclearound.compose.athom.HeaderClose
import com.telteto.cyclearound.compose.athom.CycleButton

/**
 * The field shows userCurrentHubCode exactly as given and keeps no copy, so typed text appears
 * only after the caller takes it from onUserHubCodeChanged and passes the new value back in.
 */
@Composable
fun AddNewHubScreen(isLoading: Boolean,
                    isConfirmEnabled: Boolean,
                    userCurrentHubCode: String,
                    hubCodes: List<String>?,
                    hubCodeInput: String?,
                    onBackClicked: () -> Unit,
                    onUserHubCodeChanged: (String) -> Unit,
                    onDoneClick: (String) -> Unit,
                    onConfirmClicked: () -> Unit) {

    // The scroll state is remembered at the top, outside the loading branch, so the scroll
    // position survives recompositions for as long as this screen stays composed.
    val scrollState = rememberScrollState()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.white)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // While isLoading is true, the header and form are not drawn, so neither the close action
        // nor confirm can be triggered.
        if (isLoading) CycleLoader()
        else {
            HeaderClose(Modifier, title = stringResource(R.string.add_hub), onClick = onBackClicked)

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        start = dimensionResource(R.dimen.material_triple),
                        top = dimensionResource(R.dimen.material_double),
                        end = dimensionResource(R.dimen.material_triple),
                        bottom = dimensionResource(R.dimen.material_half)
                    )
                    .verticalScroll(scrollState),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.material_triple)))
                // A null hubCodes shows as an empty list, and an error replaces the field's label.
                // The item has no add button, so confirmation goes only through the button below.
                CycleValidateItemList(
                    value = userCurrentHubCode,
                    subtitle = stringResource(R.string.add_hub_description),
                    label = hubCodeInput ?: stringResource(R.string.hub_codes),
                    items = hubCodes ?: emptyList(),
                    showButton = false,
                    onValueChanged = onUserHubCodeChanged,
                    onDoneClick = onDoneClick,
                    onButtonClick = {}
                )

                // This fixed gap keeps a minimum space between the field and the button.
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.material_double)))
                Spacer(modifier = Modifier.weight(1f, true))
                // The screen does no validation of its own; the caller decides isConfirmEnabled.
                // onConfirmClicked carries no argument, so the caller must already hold the
                // entered code from earlier callbacks.
                CycleButton(
                    label = stringResource(id = R.string.confirm),
                    enabled = isConfirmEnabled,
                    onButtonClicked = onConfirmClicked
                )
                // Because this spacer is inside the scrolling column, the button can be scrolled
                // clear of the bottom edge.
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.bottom_spacer)))

            }
        }
    }
}
