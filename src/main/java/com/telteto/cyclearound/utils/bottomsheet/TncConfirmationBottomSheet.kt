/*
 * Presents a terms-and-conditions confirmation inside a modal bottom sheet.
 * TncConfirmationBottomSheet wraps the stateless TncBottomSheet and adds back-press handling and
 * hiding of the sheet. TncBottomSheet draws the header, image, description, per-item toggles and a
 * Continue button. Toggle changes go out through onTncChecked, so the caller must supply an
 * updated tncList before the accepted flags, and with them the button state, change.
 * onOperationFinished receives true from Continue and false from the close header or back press.
 */
package com.telteto.cyclearound.utils.bottomsheet

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.athom.CycleIcon
import com.telteto.cyclearound.compose.athom.CycleImageFullWidth
import com.telteto.cyclearound.compose.athom.CycleLabelCaption
import com.telteto.cyclearound.compose.athom.HeaderClose
import com.telteto.cyclearound.compose.athom.CycleButton
import com.telteto.cyclearound.compose.athom.CyclePrivacySlotList
import com.telteto.cyclearound.domain.model.TncModel
import kotlinx.coroutines.launch

/**
 * On confirmation (true) this wrapper leaves the sheet open, so the caller decides whether to hide
 * it.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TncConfirmationBottomSheet(
    sheetState: ModalBottomSheetState,
    description: String? = null,
    tncList: List<TncModel>,
    onTncChecked: (String, Boolean) -> Unit,
    onOperationFinished: (Boolean) -> Unit
) {
    val coroutineScope = rememberCoroutineScope()
    val scrollState = rememberScrollState()
    // Back presses are intercepted only while the sheet is visible. The false result is reported
    // after hide() has finished, because both calls run in the same coroutine.
    BackHandler(sheetState.isVisible) {
        coroutineScope.launch {
            sheetState.hide()
            onOperationFinished(false)
        }
    }
    TncBottomSheet(
        scrollState = scrollState,
        description = description,
        tncList = tncList,
        onTncChecked = onTncChecked,
        onOperationFinished = { isChanged ->
            // Hide the sheet only when the user dismisses it without confirming
            if (!isChanged) {
                // Unlike the back handler, onOperationFinished below runs at once, outside this
                // coroutine, so it can fire before the hide animation completes.
                coroutineScope.launch {
                    sheetState.hide()
                }
            }
            onOperationFinished(isChanged)
        }
    )
}

@Composable
fun TncBottomSheet(
    scrollState: ScrollState,
    description: String? = null,
    tncList: List<TncModel>,
    onTncChecked: (String, Boolean) -> Unit,
    onOperationFinished: (Boolean) -> Unit
) {
    // Each Spacer below gets vertical padding of spacing on both sides, so its height is twice
    // spacing. With 16dp, for example, that is 32dp.
    val spacing = dimensionResource(R.dimen.material_double)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(spacing)
            .verticalScroll(scrollState)
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CycleIcon(
            resourceId = R.drawable.ic_close_line,
            modifier = Modifier.size(dimensionResource(R.dimen.material_half))
        )
        // Closing reports false, which the wrapper turns into hiding the sheet.
        HeaderClose(
            title = stringResource(R.string.read_tnc)
        ) { onOperationFinished(false) }
        CycleImageFullWidth(
            imageUrl = null,
            resourceId = R.drawable.screenshot_compass
        )
        Spacer(modifier = Modifier.padding(vertical = spacing))
        // A null description becomes an empty caption, so the surrounding spacers still take up
        // room.
        CycleLabelCaption(
            Modifier,
            description ?: "",
            false
        )
        Spacer(modifier = Modifier.padding(vertical = spacing))
        // Mandatory and optional toggles both go to onTncChecked and are told apart only by id.
        CyclePrivacySlotList(
            tncList = tncList,
            onTncMandatoryChecked = { id, checked -> onTncChecked(id, checked) },
            onTncOptionalChecked = { id, checked -> onTncChecked(id, checked) }
        )
        // Example: for items [mandatory accepted, mandatory not accepted, optional not accepted],
        // any() is true and the button is disabled. An empty list leaves it enabled.
        Spacer(modifier = Modifier.padding(vertical = spacing))
        // Continue is enabled only once every mandatory item has been accepted
        CycleButton(
            label = stringResource(R.string.to_continue),
            enabled = !tncList.any { it.mandatory && !it.accepted }
        ) { onOperationFinished(true) }
    }
}
