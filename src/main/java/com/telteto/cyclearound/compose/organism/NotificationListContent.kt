/*
 * Shows notifications as a scrolling list grouped under month headers, with each row swipeable to
 * mark it read. NotificationList builds a header label from each notification's timestamp, then
 * emits one header item followed by a DismissNotificationItem per notification in that group.
 * DismissNotificationItem wraps NotificationItem in SwipeToDismiss and turns a finished swipe into
 * a call to the read or delete callback. NotificationItem picks the time-or-date text and an icon
 * by type, then draws CycleCardNotification. The callbacks pass through unchanged, and only the
 * caller's notifications list decides what is finally shown.
 */
package com.telteto.cyclearound.compose.organism

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DismissDirection
import androidx.compose.material.DismissValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.SwipeToDismiss
import androidx.compose.material.Text
import androidx.compose.material.rememberDismissState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.telteto.cyclearound.R
import app.config.AppConfig
import app.theme.Typography
import com.telteto.cyclearound.compose.athom.CycleCardNotification
import com.telteto.cyclearound.domain.model.NotificationModel
import com.telteto.cyclearound.domain.model.NotificationType
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

@Composable
fun NotificationList(
    notifications: List<NotificationModel>,
    onNotificationClick: (NotificationModel) -> Unit,
    onNotificationRead: (notifId: Int) -> Unit,
    onNotificationDelete: (notifId: Int) -> Unit
)
{
    // Remembered so the scroll position survives recomposition when the notifications list
    // changes.
    val listState = rememberLazyListState()

    // groupBy keeps keys in first-appearance order and keeps input order inside each group, so the
    // order of headers and rows follows the list as given. A null, empty or unparsable timestamp
    // lands under the empty-string key and gets a blank header.
    val groupedNotifications = notifications.groupBy { notification ->
        val context = LocalContext.current
        notification.timestamp.let { timestamp ->
            if (!timestamp.isNullOrEmpty()) {
                // The 'Z' is matched as a literal character. This parser has no time zone set, so
                // it reads the timestamp in the device default zone, unlike the UTC parser in
                // NotificationItem.
                val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
                val monthFormat = SimpleDateFormat("MMMM", Locale.getDefault())
                // Comparing year plus month means the same month of an earlier year still shows
                // its month name rather than the this_month label.
                val yearMonthFormat = SimpleDateFormat("yyyy-MM", Locale.getDefault())
                val now = Date()
                try {
                    val month = monthFormat.format(now)
                    // parse throws on any text that does not match the pattern, and the catch
                    // below turns that into the empty-string group.
                    val parsedDate = dateFormat.parse(timestamp)
                    val monthTimestamp = monthFormat.format(parsedDate)

                    // Month and year are compared, so the current month gets the localized
                    // this_month label. Any other month shows its uppercased name, e.g. "MARCH".
                    if (yearMonthFormat.format(now) == yearMonthFormat.format(parsedDate))
                        context.getString(R.string.this_month)
                    else
                        monthTimestamp.uppercase()
                } catch (_: Exception) {""}
            } else
                ""
        }
    }
    Box(modifier = Modifier.fillMaxWidth().wrapContentHeight()) {
        LazyColumn(
            state = listState,
            contentPadding = PaddingValues(
                horizontal = dimensionResource(id = R.dimen.material_triple),
                vertical = dimensionResource(id = R.dimen.material_double)
            ),
            verticalArrangement = Arrangement.spacedBy(space = dimensionResource(id = R.dimen.material_single))
        )
        {
            // Each group adds one header item followed by its rows, so list indices mix headers
            // and notifications.
            groupedNotifications.forEach { (key, list) ->
                item {
                    Text(
                        text = key,
                        modifier = Modifier
                            .padding(
                                top = dimensionResource(id = R.dimen.material_double),
                                bottom = dimensionResource(id = R.dimen.material_single)
                            )
                            .fillMaxWidth(),
                        color = colorResource(id = R.color.text_color_light),
                        style = Typography.buttonLarge
                    )
                }
                // With key null, rows are identified by position, so remembered per-row state such
                // as the dismiss state stays with the slot rather than with a notification.
                items(
                    count = list.size,
                    key = null,
                    contentType = { null })
                { index ->
                    DismissNotificationItem(
                        model = list[index],
                        onNotificationClick = onNotificationClick,
                        onNotificationRead = onNotificationRead,
                        onNotificationDelete = onNotificationDelete
                    )
                }
            }
        }
    }
}
/**
 * Wraps one notification row in a swipe gesture that reports read or delete through the callbacks,
 * without ever moving into a dismissed state itself.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DismissNotificationItem(
    model: NotificationModel,
    onNotificationClick: (NotificationModel) -> Unit,
    onNotificationRead: (notifId: Int) -> Unit,
    onNotificationDelete: (notifId: Int) -> Unit
)
{
    // The lambda is remembered against the model and both callbacks, so a row that receives a new
    // model gets a handler that uses the new notificationId.
    val dismissState = rememberDismissState(confirmStateChange = remember(key1 = onNotificationDelete, key2 = model, key3 = onNotificationRead){
        {
            when(it)
            {
                DismissValue.DismissedToEnd -> onNotificationRead(model.notificationId)
                DismissValue.DismissedToStart -> onNotificationDelete(model.notificationId)
                else -> {}
            }
            // Returning false rejects the state change, so the row springs back to Default after
            // the callback fires. Any removal or read styling must come from the caller updating
            // notifications.
            false
        }
    })
    // Only unread rows can be swiped, and only start to end, which is the read action. Read rows
    // get an empty direction set and cannot be swiped at all. The 0.2 threshold commits the swipe
    // once it covers a fifth of the anchor distance.
    SwipeToDismiss(
        state = dismissState,
        directions = if (!model.readByUser)
            setOf(DismissDirection.StartToEnd)
        else
            emptySet(),
        dismissThresholds = { FractionalThreshold(0.2f) },
        background = {
            val direction = dismissState.dismissDirection ?: return@SwipeToDismiss

            val color by animateColorAsState(
                when (dismissState.targetValue) {
                    // The background block returns early while no drag direction exists. During a
                    // drag the colour stays grey until targetValue flips past the threshold, then
                    // animates to green or red.
                    DismissValue.Default -> colorResource(id = R.color.light_grey)
                    DismissValue.DismissedToEnd -> colorResource(id = R.color.green_variant)
                    DismissValue.DismissedToStart -> colorResource(id = R.color.red)
                },
            )

            val alpha by animateFloatAsState(if (dismissState.targetValue == DismissValue.Default) 0f else 1.2f)

            val alignment = when (direction) {
                // The icon sits on the side the swipe uncovers.
                DismissDirection.StartToEnd -> Alignment.CenterStart
                DismissDirection.EndToStart -> Alignment.CenterEnd
            }

            Surface(
                modifier = Modifier.fillMaxSize(),
                shape = RoundedCornerShape(dimensionResource(id = R.dimen.card_radius))
            )
            {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(color)
                        .padding(horizontal = dimensionResource(id = R.dimen.material_double)),
                    contentAlignment = alignment
                ) {
                    // Alpha animates from 0 toward 1.2 once the target leaves Default, and it is
                    // used as a scale factor, so the icon grows in from nothing. The graphicsLayer
                    // is left off only when the value is exactly 1.
                    Icon(
                        painter = painterResource(id = when (direction) {
                            DismissDirection.StartToEnd -> R.drawable.ic_mark_email_read
                            DismissDirection.EndToStart -> R.drawable.ic_delete
                        }),
                        contentDescription = "",
                        modifier = if(alpha == 1f) Modifier else Modifier.graphicsLayer(scaleX = alpha, scaleY = alpha)
                    )
                }
            }
        },
        dismissContent = {
            NotificationItem(
                model = model,
                direction = dismissState.dismissDirection,
                onClick = onNotificationClick
            )
        }
    )
}
/**
 * Draws one notification card, showing the time for today's notifications and a day/month date
 * otherwise, with an icon chosen by type.
 */
@Composable
fun NotificationItem(
    model: NotificationModel,
    direction: DismissDirection?,
    onClick: (NotificationModel) -> Unit
)
{
    // This is 0.dp while idle and animates to material_half during a drag. It is passed to the
    // card as its elevation, so a row being swiped appears raised.
    val startPadding = animateDpAsState(targetValue = if (direction == null) 0.dp else dimensionResource(id = R.dimen.material_half))
    // Applied to the parser so the literal trailing Z is read as UTC. outputFormat has no zone
    // set, so the calendar day it prints is in the device default zone.
    val cetTimeZone = TimeZone.getTimeZone("UTC")

    val isItToday = model.timestamp.let { timeStamp ->
        if (!timeStamp.isNullOrEmpty()) {
            val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault()).apply { timeZone = cetTimeZone }
            val outputFormat = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
            // Both sides use the yyyy/MM/dd pattern, so the check below is a plain string equality
            // of calendar days.
            val now = AppConfig.formatDate(Date(), "yyyy/MM/dd")
            try {
                val parsedDate = dateFormat.parse(timeStamp)
                val parsedDateFormatted = outputFormat.format(parsedDate)
                parsedDateFormatted == now
            } catch (_: Exception) {
                // A timestamp that cannot be parsed counts as not today, so it falls through to
                // the dd/MM display.
                false
            }
        } else
            false
    }

    // For example, a notification from today shows something like 14:05, while an older one shows
    // 03/11.
    val date = if(isItToday)
        AppConfig.formatTimestamp(timestamp = model.timestamp, format = "HH:mm")
    else
        AppConfig.formatTimestamp(timestamp = model.timestamp, format = "dd/MM")

    // The booking and checkout reminder types get the calendar icon. Every other type gets the
    // light bulb.
    val iconValue = when(model.type)
    {
        NotificationType.BOOKING_ON_GOING,
        NotificationType.BOOKING_READY,
        NotificationType.BOOKING_NOT_AVAILABLE_BIKES,
        NotificationType.BOOKING_TERMINATED,
        NotificationType.BOOKING_READY_IN_2_DAYS,
        NotificationType.BOOKING_READY_IN_2_HOURS,
        NotificationType.BOOKING_READY_IN_2_HOURS_LOCKER,
        NotificationType.BOOKING_END_IN_2_HOURS,
        NotificationType.BOOKING_ENDED_FROM_5_MINUTES,
        NotificationType.CHECKOUT_REMINDER -> R.drawable.ic_notification_calendar
        else -> R.drawable.ic_notification_light_bulb
    }

    // A click hands back the whole model, not just its id, so the caller can act on any of its
    // fields.
    CycleCardNotification(
        modifier = Modifier,
        elevation = startPadding.value,
        notificationId = model.notificationId,
        title = model.title,
        subtitle = model.body,
        message = date,
        iconRes = iconValue,
        isRead = model.readByUser,
        onNotificationClick = { onClick(model) }
    )
}
