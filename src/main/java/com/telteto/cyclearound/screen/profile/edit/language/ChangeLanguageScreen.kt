/*
 * Draws the change-language page: a back-arrow header over either a loader or a body holding a
 * radio list of languages and a confirm button. All state comes in through parameters and every
 * user action leaves through callbacks. The caller therefore owns the selected index and the
 * loading flag, and must pass new values for the page to redraw.
 */
package com.telteto.cyclearound.screen.profile.edit.language

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.athom.CycleLoader
import com.telteto.cyclearound.compose.athom.CycleRadioGroup
import com.telteto.cyclearound.compose.athom.CycleButton
import com.telteto.cyclearound.compose.organism.ToolbarHeaderBack
import com.telteto.cyclearound.utils.handler.UserLanguage

/**
 * Passing null for languages hides the radio group but still shows the confirm button.
 * selectedIndex is a position in languages; null or an out-of-range value leaves no option
 * selected.
 */
@Composable
fun ChangeLanguageScreen(
    selectedIndex: Int?,
    languages: List<UserLanguage>?,
    isLoading: Boolean,
    onLanguageChanged: (Int) -> Unit,
    onBackClicked: () -> Unit,
    onConfirmClicked: () -> Unit,
) {
    // Children of this Box are stacked, so the header is drawn in every state and the body below
    // relies on its top padding to clear it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.white)),
        contentAlignment = Alignment.TopCenter,
    ) {
        /**
         * HEADER
         */

        ToolbarHeaderBack(
            title = stringResource(R.string.change_language),
            onBackClick = onBackClicked,
        )

        // While loading, the loader takes the body's place entirely, so the confirm button cannot
        // be pressed.
        if (isLoading) {

            /**
             * Loader
             */

            CycleLoader()

        } else {

            /**
             * BODY
             */
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        start = dimensionResource(R.dimen.material_double),
                        top = dimensionResource(R.dimen.toolbar_header_height),
                        end = dimensionResource(R.dimen.material_double),
                        bottom = dimensionResource(R.dimen.material_double),
                    ),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {

                Spacer(
                    modifier = Modifier.height(dimensionResource(R.dimen.material_quad))
                )

                /**
                 * Languages selection
                 */
                // The group shows, selects and reports a language by its label; the screen's callers use indexes.
                languages?.map { Pair(it.labelRes, null) }?.let { items ->
                    CycleRadioGroup(
                        list = items,
                        selectedIndex = selectedIndex?.let { languages.getOrNull(it)?.labelRes },
                        enabled = true,
                        onItemClick = { label -> onLanguageChanged(languages.indexOfFirst { it.labelRes == label }) }
                    )
                }

                // This weighted spacer takes the leftover height and pushes the confirm button to
                // the bottom of the column.
                Spacer(modifier = Modifier.weight(1f))

                /**
                 * Confirm Button
                 */
                CycleButton(
                    label = stringResource(R.string.confirm),
                    onButtonClicked = onConfirmClicked,
                )
            }
        }
    }
}
