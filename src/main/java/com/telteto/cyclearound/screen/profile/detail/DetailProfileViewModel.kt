/*
 * Builds the profile screen's state from user, hub and language sources and exposes it as
 * LiveData. The state changes only inside the coroutines started in init, while onResume asks the
 * repositories to reload user, hubs and bookings.
 */
package com.telteto.cyclearound.screen.profile.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.data.BookingRepository
import app.data.HubRepository
import app.data.UserRepository
import app.ui.navargs.DetailProfileViewModelState
import com.telteto.cyclearound.domain.model.UserType
import com.telteto.cyclearound.utils.handler.UserLanguageHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DetailProfileViewModel(
    private val userRepository: UserRepository,
    private val hubNetworkRepository: HubRepository,
    private val bookingRepository: BookingRepository,
    private val languageHandler: UserLanguageHandler
) : ViewModel() {

    private val uiStateFlow = MutableStateFlow(DetailProfileViewModelState())
    val uiState: LiveData<DetailProfileViewModelState> = uiStateFlow.asLiveData()

    init {
        // The user type is read once, so later changes to that flow do not update the section
        // flags.
        val userType = userRepository.getUserTypeFlow().value

        this.viewModelScope.launch {
                // Flat and non-flat users see the user corner, only non-flat users see payments,
                // and other types see neither.
                uiStateFlow.value = uiStateFlow.value.copy(
                    showUserCorner = userType == UserType.FLAT_USER || userType == UserType.NON_FLAT_USER,
                    showPaymentSection = userType == UserType.NON_FLAT_USER
                )

            // This collect suspends for the scope's lifetime, so nothing placed after it would
            // run.
            languageHandler.userLanguage.collect { language ->
                uiStateFlow.update {
                    it.copy(userLanguage = language)
                }
            }
        }

        viewModelScope.launch {
            hubNetworkRepository.getHubsFlow().collectLatest { userHubs ->
                uiStateFlow.update {
                    // True when no hub is active, including an empty hub list.
                    it.copy(isWaitingForActivation = userHubs.none Hub@{ it.isActive })
                }
            }
        }
    }

    fun onResume() {
        // The loads run one after another, so a slow user load delays the hub and booking loads.
        viewModelScope.launch {
            getUserAsync()
            getHubsAsync()
            fetchBookingsAsync()
        }
    }

    private suspend fun getUserAsync() = userRepository.getUser()
    private suspend fun getHubsAsync() = hubNetworkRepository.getHubs()
    private suspend fun fetchBookingsAsync() = bookingRepository.getBookings(null)

}
