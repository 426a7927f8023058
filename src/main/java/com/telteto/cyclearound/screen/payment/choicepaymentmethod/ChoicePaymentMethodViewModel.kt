/*
 * Holds the state of the payment-method choice screen and turns user actions into repository calls
 * and one-shot events. UI state lives in a MutableStateFlow exposed as LiveData, while outcomes
 * such as navigation go out as Event-wrapped ChoicePaymentEvent values on a separate LiveData.
 * Init reads fromBooking from the navigation arguments and collects the repository's current
 * payment method, so every emission clears loading and decides whether the modal shows. Adding a
 * method takes two calls in order: initMop yields a redirect URL and txId, then completeMop(txId)
 * finalizes and refetches before MopAddedEvent is posted.
 */
package com.telteto.cyclearound.screen.payment.choicepaymentmethod

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import app.common.result.Event
import app.common.result.Result

import app.data.MopRepository
import app.data.UserRepository

import app.payment.ChoicePaymentEvent
import app.payment.ChoicePaymentMethodFragmentArgs
import app.payment.MopAddedEvent
import app.payment.MopInitEvent
import app.payment.OpenDocumentUrl
import app.payment.PaymentMethodUiState

import com.telteto.cyclearound.domain.model.MopModel
import com.telteto.cyclearound.domain.model.MopType
import com.telteto.cyclearound.utils.extension.navArgs

import logging.Logger

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ChoicePaymentMethodViewModel(
    private val mopRepository: MopRepository,
    private val userRepository: UserRepository,
    savedState: SavedStateHandle
) : ViewModel() {

    /**
     * events exposes this same instance as read-only LiveData; outcomes are wrapped in Event
     * before posting.
     */
    private val mutableEvents = MutableLiveData<Event<ChoicePaymentEvent>>()
    val events = mutableEvents as LiveData<Event<ChoicePaymentEvent>>

    private val _uiState = MutableStateFlow(value = PaymentMethodUiState())

    /**
     * asLiveData collects the state flow only while uiState has active observers, and the
     * StateFlow keeps the latest value in the meantime.
     */
    val uiState: LiveData<PaymentMethodUiState> = _uiState.asLiveData()

    init {
        // Stays false when the navigation arguments cannot be read
        var fromBooking = false
        try {
            val args: ChoicePaymentMethodFragmentArgs by savedState.navArgs()
            fromBooking = args.fromBooking
            _uiState.update {
                it.copy(
                    fromBooking = fromBooking,
                )
            }
        } catch (e: Exception) {
            Logger.e(e)
        }

        // Runs for the view model's lifetime and uses the local fromBooking as fixed after the try
        // block, not the value in uiState.
        viewModelScope.launch {
            mopRepository.getMopsFlow().collect(object: FlowCollector<MopModel?> {
                override suspend fun emit(value: MopModel?) {
                    // showModal is true only for a booking with no current method:
                    // fromBooking=true with null gives true, fromBooking=false with null gives
                    // false, and any non-null method gives false.
                    _uiState.update { it.copy(isLoading = false, showModal = fromBooking && value == null, currentMop = value) }
                }
            })
        }
    }

    fun clearState() {
        // Hides the modal only; currentMop, mopType and loading stay as they are.
        _uiState.update { it.copy(showModal = false) }
    }

    fun initMop(mopType: MopType) {
        _uiState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            // On success the event is posted before loading is cleared; on error only the error
            // type is logged and no event goes out.
            when (val result = mopRepository.initMop("https://app.example/", mopType)) {
                is Result.Success -> {
                    mutableEvents.value = Event(
                        MopInitEvent(
                            mopRedirectUrl = result.value.redirectUrl,
                            txId = result.value.txId,
                        )
                    )
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                        )
                    }
                }
                is Result.Error -> {
                    Logger.log(result.errorType.toString())
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                        )
                    }
                }
            }
        }
    }

    /**
     * Fetches the payment methods again; the flow collected above then carries the current one.
     */
    fun refreshMop() {
        viewModelScope.launch { mopRepository.getMops() }
    }

    fun selectMop(mopType: MopType) {
        // Only records the choice in state; initMop takes its type as a parameter and does not
        // read this field.
        _uiState.update { it.copy(mopType = mopType) }
    }

    fun completeMop(txId: String) {
        _uiState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            when (val result = mopRepository.completeMop(txId)) {
                is Result.Success -> {
                    // MopAddedEvent is posted only if both completing and refetching succeed, so a
                    // failed refetch leaves the user here with loading cleared.
                    when (val getMopResult = mopRepository.getMops()) {
                        is Result.Success -> {
                            // Read from uiState, which init set from the navigation arguments, or
                            // false if they could not be read.
                            mutableEvents.value = Event(MopAddedEvent(fromBooking = _uiState.value.fromBooking))
                            _uiState.update { it.copy(isLoading = false) }
                        }
                        is Result.Error -> {
                            Logger.log(getMopResult.errorType.toString())
                            _uiState.update { it.copy(isLoading = false) }
                        }
                    }
                }
                is Result.Error -> {
                    Logger.log(result.errorType.toString())
                    _uiState.update { it.copy(isLoading = false) }
                }
            }
        }
    }

    fun openTermsAndConditions() {
        // Takes the user's current value from the flow at call time rather than collecting it.
        val user = userRepository.getUserFlow().value

        // Custom legal docs take precedence and the first one is opened; otherwise the first doc
        // typed "TNC" is used, and if none matches no event is posted.
        if (user.customLegalDocs.isEmpty()) {
            user.legalDocs.firstOrNull { it.type == "TNC" }?.let { doc ->
                mutableEvents.value = Event(OpenDocumentUrl(doc.url))
            }
            return
        }

        mutableEvents.value = Event(OpenDocumentUrl(user.customLegalDocs.first().url))
    }

    fun showMopError() {
        // Sets the same flag init sets for a booking with no method; clearState resets it.
        _uiState.update { it.copy(showModal = true) }
    }
}
