/*
 * Shows the notification page: a light-grey full-size box that supports pull-to-refresh, with a
 * back toolbar, the notification list and the refresh indicator layered inside it. The list and
 * every user action come in through parameters. The screen's only state is a refreshing flag,
 * which drives both the pull state and the indicator. A pull starts a coroutine that sets the
 * flag, waits, calls the refresh callback and then clears the flag.
 */
package com.telteto.cyclearound.screen.notification

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.organism.NotificationList
import com.telteto.cyclearound.compose.organism.ToolbarHeaderBack
import com.telteto.cyclearound.domain.model.NotificationModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun NotificationScreen(
    notifications: List<NotificationModel>?,
    onNotificationClick: (NotificationModel) -> Unit,
    onNotificationRead: (id: Int) -> Unit,
    onNotificationDelete: (id: Int) -> Unit,
    onNotificationRefresh: () -> Unit,
    onBackClick: () -> Unit
) {

    // This scope is tied to the composition, so leaving the screen cancels a refresh still in its
    // delay, and the refresh callback is then never called.
    val scope = rememberCoroutineScope()

    // il refresh e' simulato: l'indicatore resta visibile per 500 ms, poi si ricaricano le notifiche
    val refreshState = remember { mutableStateOf(false) }

    // Reading refreshState.value here makes this state follow the flag on each recomposition;
    // onRefresh fires when a pull is released past the threshold.
    val pullRefreshState = rememberPullRefreshState(refreshing = refreshState.value, onRefresh = {
        scope.launch {
            // The flag is raised before the delay so the indicator stays visible while waiting.
            // The callback is not suspending, so the flag clears as soon as it returns, not when
            // new data arrives.
            refreshState.value = true
            delay(500)
            onNotificationRefresh.invoke()
            refreshState.value = false
        }
    })

    // pullRefresh sits on the outer container so that scroll gestures from the list nested inside
    // reach it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.light_grey))
            .pullRefresh(pullRefreshState)
    ) {

        ToolbarHeaderBack(
            title = stringResource(R.string.notification),
            onBackClick = onBackClick
        )

        // Box children share the same space, so this top padding is what moves the list off the
        // area where the toolbar is drawn.
        Column(
            Modifier
                .fillMaxSize()
                .navigationBarsPadding()
                .padding(top = dimensionResource(R.dimen.material_fifth))
        ) {
            // A null list draws nothing, which keeps "not loaded yet" separate from an empty list
            // handed to NotificationList.
            notifications?.let {
                NotificationList(
                    it,
                    onNotificationClick,
                    onNotificationRead,
                    onNotificationDelete
                )
            }
        }

        // Drawn last so it sits above the list; it reads the same flag as the pull state so both
        // stay in step.
        PullRefreshIndicator(refreshState.value, pullRefreshState, Modifier.align(Alignment.TopCenter))
    }
}
