/*
 * Shows a single notification in a Compose screen hosted inside this fragment's view layout. The
 * view model's state LiveData is read as Compose state and its notification is passed to
 * NotificationDetailScreen. The screen's back action navigates up.
 */
package com.telteto.cyclearound.screen.notification.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.livedata.observeAsState
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.telteto.cyclearound.R
import view.bindings.NotificationDetailFragmentBinding
import base.BaseFragment
import notification.NotificationDetailFragmentArgs
import notification.NotificationDetailUiState
import com.telteto.cyclearound.utils.domain.observeEvent
import androidx.navigation.fragment.findNavController
import com.telteto.cyclearound.utils.extension.viewBinding

class NotificationDetailFragment : BaseFragment(R.layout.notification_detail_fragment) {
    private val binding by viewBinding(NotificationDetailFragmentBinding::bind)
    private val viewModel by viewModels<NotificationDetailViewModel>()
    private val navArgs by navArgs<NotificationDetailFragmentArgs>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Resolve the lazy view model and navigation arguments before the view is created
        viewModel
        navArgs
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The handler is empty, so events posted by the view model have no visible effect on this
        // screen.
        viewModel.events.observeEvent(viewLifecycleOwner) { }
        binding.notificationDetailScreen.setContent {
            // Until the LiveData emits its first value, the screen renders the default
            // NotificationDetailUiState passed here.
            val state = viewModel.state.observeAsState(NotificationDetailUiState()).value
            // The notification can be null when the repository list has no entry with this
            // screen's id.
            NotificationDetailScreen(state.notification, onBackClick = { findNavController().navigateUp() })
        }
    }
}
