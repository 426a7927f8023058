package com.telteto.cyclearound.compose.athom

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import app.theme.Typography
import com.telteto.cyclearound.R
import com.telteto.cyclearound.utils.extension.clickable

/**
 * Title of a section of the profile. With [withEdit] it shares its row with an edit button, so it
 * takes only the width of its text.
 */
@Composable
fun TitleLabel(label: String, withEdit: Boolean = false) {
    CycleLabelText(
        modifier = if (withEdit) Modifier.wrapContentWidth() else Modifier.fillMaxWidth(),
        text = label,
        style = Typography.subtitleBold
    )
}

/**
 * A flat button: its label in capitals, an optional icon after it, on [backgroundColor] and with no
 * elevation.
 */
@Composable
fun FlatButton(
    modifier: Modifier = Modifier,
    label: String,
    @DrawableRes icon: Int? = null,
    backgroundColor: Color,
    onClick: () -> Unit
) {
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(dimensionResource(R.dimen.material_fifth)))
            .background(backgroundColor)
            .clickable { onClick() }
            .padding(dimensionResource(R.dimen.material_single)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = label.uppercase(), style = Typography.buttonLarge)
        icon?.let { CycleIcon(resourceId = it) }
    }
}

/**
 * A text link: the underlined text, at most [maxLines] lines, that runs [onClick] when tapped.
 */
@Composable
fun LinkButton(@StringRes textId: Int, maxLines: Int = 1, onClick: () -> Unit) {
    Text(
        modifier = Modifier
            .clickable { onClick() }
            .padding(vertical = dimensionResource(R.dimen.material_single)),
        text = stringResource(textId),
        maxLines = maxLines,
        color = colorResource(R.color.red_attention),
        style = Typography.labelMedium.copy(textDecoration = TextDecoration.Underline)
    )
}
