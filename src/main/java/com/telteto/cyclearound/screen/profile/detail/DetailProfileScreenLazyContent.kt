/*
 * Adds the profile page's sections to a lazy list as an extension on LazyListScope, so it must be
 * called inside a lazy list builder such as LazyColumn. The hub-code card becomes its own item
 * only when showHeader is true. Every other section is emitted inside a single item, so they
 * compose and scroll as one block.
 */
package com.telteto.cyclearound.screen.profile.detail

import androidx.annotation.DrawableRes
import androidx.compose.foundation.lazy.LazyListScope

fun LazyListScope.DetailProfileScreenLazyContent(
    showHeader: Boolean,
    onAddHubCode: () -> Unit,
    onInfoClick: () -> Unit,
    title: String,
    @DrawableRes iconRes: Int?,
    subtitle: String,
    isEditEnabled: Boolean,
    onEdit: () -> Unit,
    onDeleteAccount: () -> Unit,
    onCancel: () -> Unit,
    primaryListText: String,
    onPrimaryListClick: () -> Unit,
    onSecondaryListClick: () -> Unit,
    onTertiaryListClick: () -> Unit,
    onFooterClick: () -> Unit,
    onHelp: () -> Unit,
    onShare: () -> Unit,
    onLogout: () -> Unit
) {
    if (showHeader) {
        item {
            AddHubCodeCard(onAddHubCode, onInfoClick)
        }
    }

    // The list holds one item when showHeader is false and two when it is true, so this block sits
    // at index 0 or 1 respectively.
    item {
        UserInfoSectionCard(
            title = title,
            iconRes = iconRes,
            subtitle = subtitle,
            isEditEnabled = isEditEnabled,
            onEdit = onEdit,
            onDelete = onDeleteAccount,
            onCancel = onCancel
        )
        UserAccountSectionCard(
            primaryListText = primaryListText,
            onPrimaryListClick = onPrimaryListClick,
            onSecondaryListClick = onSecondaryListClick,
            onTertiaryListClick = onTertiaryListClick,
        )
        SupportSectionCard(
            onFooterClick = onFooterClick,
            onHelp = onHelp,
            onShare = onShare
        )
        LogoutSection(
            onLogoutClick = onLogout
        )
        AppVersionSection()
    }
}
