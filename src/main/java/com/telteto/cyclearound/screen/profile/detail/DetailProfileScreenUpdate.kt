/*
 * Hosts the profile detail page in a LazyColumn and passes every value and callback straight to
 * DetailProfileScreenLazyContent. The caller owns listState, so it can read or change the scroll
 * position from outside. showHeader defaults to false, which hides the hub-code card unless the
 * caller asks for it.
 */
package com.telteto.cyclearound.screen.profile.detail

import androidx.annotation.DrawableRes
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable

@Composable
fun DetailProfileScreen(
    listState: LazyListState,
    showHeader: Boolean = false,
    title: String,
    @DrawableRes iconRes: Int?,
    subtitle: String,
    isEditEnabled: Boolean,
    primaryListText: String,
    onAddHubCode: () -> Unit,
    onInfoClick: () -> Unit,
    onEdit: () -> Unit,
    onDeleteAccount: () -> Unit,
    onCancel: () -> Unit,
    onPrimaryListClick: () -> Unit,
    onSecondaryListClick: () -> Unit,
    onTertiaryListClick: () -> Unit,
    onFooterClick: () -> Unit,
    onHelp: () -> Unit,
    onShare: () -> Unit,
    onLogout: () -> Unit,
) {
    LazyColumn(state = listState) {
        // The parameter order here differs from the callee's, and named arguments keep each value
        // matched to the right parameter.
        DetailProfileScreenLazyContent(
            showHeader = showHeader,
            onAddHubCode = onAddHubCode,
            onInfoClick = onInfoClick,
            title = title,
            iconRes = iconRes,
            subtitle = subtitle,
            isEditEnabled = isEditEnabled,
            onEdit = onEdit,
            onDeleteAccount = onDeleteAccount,
            onCancel = onCancel,
            primaryListText = primaryListText,
            onPrimaryListClick = onPrimaryListClick,
            onSecondaryListClick = onSecondaryListClick,
            onTertiaryListClick = onTertiaryListClick,
            onFooterClick = onFooterClick,
            onHelp = onHelp,
            onShare = onShare,
            onLogout = onLogout
        )
    }
}
