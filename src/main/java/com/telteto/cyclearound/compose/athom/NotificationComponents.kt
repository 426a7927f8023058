package com.telteto.cyclearound.compose.athom

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.Typography
import com.telteto.cyclearound.R

@Composable
fun CycleCardNotification(
    modifier: Modifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight(),
    elevation: Dp = 0.dp,
    notificationId: Int,
    title: String = "",
    subtitle: String? = null,
    message: String = "",
    @DrawableRes iconRes: Int = R.drawable.ic_notification_light_bulb,
    isRead: Boolean = false,
    onNotificationClick: (Int) -> Unit,
) {
    val textColor = if (isRead) colorResource(R.color.already_read)
    else colorResource(R.color.text_color)

    Surface(modifier =
    modifier
        .clip(RoundedCornerShape(dimensionResource(R.dimen.card_radius)))
        .wrapContentSize()
        .clickable {
            onNotificationClick(notificationId)
        }, elevation = elevation) {
        Row(
            modifier = Modifier
                .background(colorResource(R.color.white))
                .padding(dimensionResource(id = R.dimen.material_double))
                .fillMaxWidth()
                .wrapContentHeight(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(modifier = Modifier.wrapContentSize()) {
                CycleButtonRound(
                    iconRes = iconRes,
                    onClick = { }
                )
                if (!isRead) {
                    CycleIcon(
                        modifier = Modifier
                            .wrapContentSize()
                            .align(Alignment.TopEnd),
                        resourceId = R.drawable.ic_badge_unread,
                        false
                    )
                }
            }
            Column(
                modifier = Modifier
                    .padding(horizontal = dimensionResource(R.dimen.material_single))
                    .weight(0.3f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Title
                Text(
                    text = title,
                    color = textColor,
                    style = Typography.subtitleBold,
                )
                // Subtitle
                subtitle?.let {
                    Text(
                        text = it,
                        color = colorResource(id = R.color.black),
                        style = Typography.footnoteRegular
                    )
                }
            }
            // Message
            Text(
                text = message,
                color = colorResource(id = R.color.text_color),
                style = Typography.footnoteRegular
            )
        }
    }
}
