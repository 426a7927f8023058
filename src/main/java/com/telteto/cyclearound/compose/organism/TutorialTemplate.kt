/*
 * Builds a full-screen tutorial page. Caller-supplied title content and a white subheading from a
 * string resource sit in the upper part of a padded column. A start button can be pinned to the
 * bottom center. The outer Box layers the button over the column, so the column's weights do not
 * move the button. The button is shown only when onStartClick is non-null.
 */
package com.telteto.cyclearound.compose.organism

import androidx.annotation.StringRes
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.telteto.cyclearound.R
import app.theme.Typography
import com.telteto.cyclearound.compose.athom.CycleButton

@Composable
fun TutorialTemplate(
    modifier: Modifier,
    titleContent: @Composable () -> Unit,
    @StringRes titleRes: Int,
    onStartClick: (() -> Unit)? = null,
) {
    Box(
        modifier = modifier.fillMaxSize()
    ) {
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .padding(dimensionResource(id = R.dimen.material_double)),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The 0.6 and 0.4 weights split the padded height between this title block and the
            // spacer below, and Arrangement.Bottom pushes the title to the lower edge of its
            // share. For example, with 1000 px left after padding, the title block gets 600 px and
            // its content ends 400 px above the bottom.
            Column(
                modifier = Modifier
                    .weight(0.6f),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                titleContent()
                Text(
                    text = stringResource(titleRes),
                    modifier = Modifier
                        .wrapContentHeight()
                        .padding(vertical = dimensionResource(id = R.dimen.material_single)),
                    color = Color.White,
                    style = Typography.subheadingRegular
                )
            }
            Spacer(modifier = Modifier.weight(0.4f))
        }
        // With a null callback no button is composed, so the page has no start action at all.
        if (onStartClick != null) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = dimensionResource(id = R.dimen.material_double))
                    .align(Alignment.BottomCenter),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CycleButton(
                    label = stringResource(R.string.lets_start),
                    onButtonClicked = { onStartClick() }
                )
                // The small bottom spacer keeps the button from touching the screen's lower edge.
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.material_eighth)))
            }
        }
    }
}
