/*
 * Hosts the Compose notification list inside a view-bound fragment layout. It feeds the list from
 * the view model's notifications LiveData and wires each user action back to the view model or the
 * navigation controller. Content is set in onViewCreated, once the binding's view exists.
 */
package com.telteto.cyclearound.screen.notification

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.livedata.observeAsState
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.telteto.cyclearound.R
import view.bindings.NotificationFragmentBinding
import app.navigation.navigateUp
import com.telteto.cyclearound.utils.extension.viewBinding
import logging.Logger
import base.BaseFragment
import state.NotificationUiState

internal class NotificationFragment : BaseFragment(R.layout.notification_fragment) {

    private val binding by viewBinding(NotificationFragmentBinding::bind)
    private val viewModel : NotificationViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.notificationScreen.setContent {
            // Until the LiveData emits, observeAsState starts from NotificationUiState(null), so
            // the screen first receives null notifications.
            NotificationScreen(
                viewModel.notifications.observeAsState(NotificationUiState(null)).value.notifications,
                onNotificationClick = {
                    viewModel.readNotification(it.notificationId)
                    try {
                        // The notification is marked read before navigating, so it stays marked
                        // even if the deep link fails. A malformed or unmatched link throws from
                        // navigate, is only logged, and leaves the user on this screen.
                        findNavController().navigate(Uri.parse(it.deepLink))
                    }catch (e: Exception){
                        Logger.log(e.message)
                    }
                },
                onNotificationRead = {
                    viewModel.readNotification(it)
                },
                onNotificationDelete = {},
                onNotificationRefresh = {
                    viewModel.loadNotifications()
                },
                onBackClick = {
                    navigateUp(findNavController())
                }
            )
        }
    }

}
