/*
 * Shows hubs in a modal bottom sheet and reports the one the user taps. HubListBottomSheet handles
 * the sheet state: it hides the sheet on back press or when a hub is picked.
 * HubListBottomSheetScreen only lays out the icon, title and hub cards, and passes each tap up to
 * its caller.
 */
package com.telteto.cyclearound.utils.bottomsheet

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.capitalize
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.intl.Locale
import app.theme.Typography
import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.athom.CycleCardBase
import com.telteto.cyclearound.compose.athom.CycleIcon
import com.telteto.cyclearound.compose.athom.CycleLabelText
import com.telteto.cyclearound.domain.model.HubModel
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun HubListBottomSheet(
    sheetState: ModalBottomSheetState,
    hubList: List<HubModel>,
    onHubClick: (HubModel) -> Unit
) {

    // The scope follows this composable's lifetime. hide() is a suspend animation, so callbacks
    // must launch it rather than call it directly.
    val coroutineScope = rememberCoroutineScope()

    // Back is intercepted only while the sheet is visible. When it is hidden, the press falls
    // through to other back handlers.
    BackHandler(enabled = sheetState.isVisible) {
        coroutineScope.launch { sheetState.hide() }
    }
    HubListBottomSheetScreen(hubList) {
        // hide is launched but not awaited, so onHubClick runs at once while the sheet is still
        // animating closed.
        coroutineScope.launch {
            sheetState.hide()
        }
        onHubClick(it)
    }
}


@OptIn(ExperimentalFoundationApi::class)
@Composable
fun HubListBottomSheetScreen(hubList: List<HubModel>, onHubClick: (HubModel) -> Unit) {

    Column(
        modifier = Modifier
            .wrapContentHeight()
            .padding(dimensionResource(id = R.dimen.material_double)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CycleIcon(
            modifier = Modifier.padding(dimensionResource(id = R.dimen.material_half)),
            resourceId = R.drawable.ic_close_line
        )
        // align(Alignment.Start) overrides the column's centred alignment for this title only.
        CycleLabelText(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = dimensionResource(id = R.dimen.material_double),
                    bottom = dimensionResource(id = R.dimen.material_triple)

                )
                .align(Alignment.Start),
            text = stringResource(id = R.string.pick_hub),
            style = Typography.pageTitle.copy(fontFamily = FontFamily(Font(R.font.gotham_book)))
        )
        // An empty hubList yields no cards, leaving only the icon and title.
        LazyColumn(
            modifier = Modifier
                .padding(bottom = dimensionResource(id = R.dimen.material_single)),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.material_double))
        ) {
            // Names are capitalised by first letter for the current locale, e.g. "north hub"
            // becomes "North hub". selected is always false, so no card shows as chosen.
            items(hubList) { hub ->
                CycleCardBase(
                    title = hub.name.capitalize(Locale.current),
                    subtitle = hub.address.streetAddress,
                    selected = false
                ) {
                    // In HubListBottomSheet this callback also hides the sheet before forwarding
                    // the hub.
                    onHubClick(hub)
                }
            }
        }
    }
}
