/*
 * Renders the corner-choice screen as a stateless composable. Every value arrives as a parameter
 * and every user action leaves through a callback, so the caller owns the state and decides what
 * selecting, confirming, going back or tapping info or add does. While isLoading is true only the
 * loader is drawn. Otherwise the column stacks a header, an instruction row, the corner list and
 * the confirm button, and an add button may be layered over it.
 */
package com.telteto.cyclearound.screen.cornerchoice

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.athom.CycleButtonRound
import com.telteto.cyclearound.compose.athom.CycleCardCornerList
import com.telteto.cyclearound.compose.athom.CycleIcon
import com.telteto.cyclearound.compose.athom.CycleLabelMediumText
import com.telteto.cyclearound.compose.athom.CycleLoader
import com.telteto.cyclearound.compose.athom.CycleButton
import com.telteto.cyclearound.compose.organism.ToolbarHeaderBack
import com.telteto.cyclearound.domain.model.CornerModel

/**
 * Screen where the user chooses a corner from the list of corners.
 */
@Composable
fun CornerChoiceScreen(
    cornerList: List<CornerModel>,
    isConfirmEnabled: Boolean,
    selectedId: Int?,
    isLoading: Boolean,
    isEditMode: Boolean,
    onCornerSelected: (cornerId: Int) -> Unit,
    onInfoClick: () -> Unit,
    onConfirmClicked: () -> Unit,
    onBackClicked: () -> Unit,
    onAddHubClicked: (cornerId: Int?) -> Unit,
) {
    // The loader replaces the whole screen, so neither the header nor the back action is available
    // while loading.
    if (isLoading) {
        CycleLoader()
    } else {
        // The Box lets the round add button sit over the column, and the interop connection
        // forwards Compose nested-scroll deltas to a View-based parent.
        Box(
            modifier = Modifier.nestedScroll(rememberNestedScrollInteropConnection())
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                ToolbarHeaderBack(
                    backTitle = stringResource(R.string.your_corner),
                    title = stringResource(R.string.where_do_we_start_from),
                    onBackClick = onBackClicked
                )
                Column(
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(R.dimen.material_triple),
                            top = dimensionResource(R.dimen.material_double),
                            end = dimensionResource(R.dimen.material_triple),
                            bottom = dimensionResource(R.dimen.material_half),
                        ),
                    verticalArrangement = Arrangement.SpaceBetween,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Weights 9 and 1 split the row so the label takes nine tenths and the icon
                    // one tenth; on 300dp of width that is 270dp and 30dp.
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier.padding(
                            bottom = dimensionResource(R.dimen.material_double)
                        )
                    ) {
                        CycleLabelMediumText(
                            text = stringResource(R.string.choose_favorite_corner),
                            modifier = Modifier
                                .weight(9f)
                        )
                        CycleIcon(
                            modifier = Modifier
                                .weight(1f),
                            resourceId = R.drawable.ic_info,
                            false,
                            onClick = onInfoClick
                        )
                    }
                    // The list is handed the selected corner id as selectedIndex, and taps report
                    // a corner id through onCornerSelected; as the only weighted child it is
                    // measured after the row, button and spacer.
                    CycleCardCornerList(
                        list = cornerList,
                        selectedIndex = selectedId,
                        onItemClick = onCornerSelected,
                        modifier = Modifier.weight(0.7f)
                    )
                    // The button trusts isConfirmEnabled alone and does not itself check that a
                    // corner is selected.
                    CycleButton(
                        label = stringResource(R.string.confirm),
                        enabled = isConfirmEnabled,
                        onButtonClicked = onConfirmClicked
                    )
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.bottom_spacer)))
                }
            }
            // The add button exists only outside edit mode, so onAddHubClicked can never fire in
            // edit mode.
            if (!isEditMode) {
                CycleButtonRound(
                    iconRes = R.drawable.ic_add_black,
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(
                            end = dimensionResource(R.dimen.material_triple),
                            bottom = dimensionResource(
                                R.dimen.bottom_bar_height
                            )
                        ),
                ) {
                    // The selection is passed as it stands, so the callback receives null when no
                    // corner has been chosen.
                    onAddHubClicked.invoke(selectedId)
                }
            }
        }
    }
}
