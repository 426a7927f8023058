/*
 * Draws a white full-screen box holding the back toolbar and, when a notification is given, a
 * scrolling column of its title and body. The caller owns both the notification and the back
 * action, so the screen keeps no state of its own beyond the scroll position.
 */
package com.telteto.cyclearound.screen.notification.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import app.theme.Typography
import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.athom.CycleLabelText
import com.telteto.cyclearound.compose.organism.ToolbarHeaderBack
import com.telteto.cyclearound.domain.model.NotificationModel

/**
 * Shows one notification's title and body under the back toolbar; nothing below the toolbar while
 * the notification is null.
 */
@Composable
fun NotificationDetailScreen(
    notification: NotificationModel?,
    onBackClick: () -> Unit
) {
    // A Box stacks its children from the top-start corner, so the column below begins at the same
    // top edge as the toolbar and only its top padding moves the text down.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.white))
    ) {
        ToolbarHeaderBack(
            title = stringResource(R.string.notification),
            onBackClick = onBackClick
        )

        // On null nothing is composed here. Because the column comes after the toolbar, it is
        // drawn above it wherever the two overlap.
        notification?.let {
            Column(
                Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(
                        top = dimensionResource(R.dimen.material_fifth),
                        start = dimensionResource(R.dimen.material_triple),
                        end = dimensionResource(R.dimen.material_triple)
                    )
            ) {
                // The title is set in bold above the body, which uses regular weight.
                CycleLabelText(text = it.title, style = Typography.subtitleBold)
                // This fixed gap separates title and body whatever their lengths.
                Spacer(Modifier.height(dimensionResource(R.dimen.material_single)))
                // The column scrolls, so a long body stays reachable instead of being cut off at
                // the bottom of the screen.
                CycleLabelText(text = it.body, style = Typography.bodyRegular)
            }
        }
    }
}
