/*
 * Holds place-autocomplete suggestions and the picked billing address for the UI, and loads both
 * from the repository in the view model's scope. Suggestion and detail lookups update state only
 * on success, so a failure keeps the previous value. Picking a place also posts an Event carrying
 * DefaultKeyFactory, and clearAddress resets the address to null afterwards.
 */
package com.telteto.cyclearound.domain.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.telteto.cyclearound.domain.model.BillingAddressModel
import com.telteto.cyclearound.domain.model.PlaceAutocompleteModel
import app.common.result.Event
import app.common.result.Result
import app.cache.defaults.DefaultKeyFactory
import app.cache.defaults.KeyFactory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.data.PlaceAutocompleteRepository

class GooglePlacesViewModel(private val googlePlaceRepository: PlaceAutocompleteRepository) : ViewModel() {

    private val placesState = MutableStateFlow<List<PlaceAutocompleteModel>>(value = emptyList())
    val places: LiveData<List<PlaceAutocompleteModel>> = placesState.asLiveData()

    private val addressState = MutableStateFlow<BillingAddressModel?>(value = null)
    val billingAddress: LiveData<BillingAddressModel?> = addressState.asLiveData()

    private val addressEvents = MutableLiveData<Event<KeyFactory>>()
    val addressEventsLive = addressEvents

    /**
     * Each call launches its own coroutine, so when queries overlap, whichever one finishes last
     * sets the list.
     */
    fun fetchAutocompletePlaces(query: String) {
        viewModelScope.launch {
            val result = googlePlaceRepository.autocompletePlaces(query)
            if (result is Result.Success) {
                placesState.value = result.value
            }
        }
    }

    fun getAddressDetail(placeId: CharSequence, address: String) {
        viewModelScope.launch {
            val result = googlePlaceRepository.getPlaceDetails(placeId.toString())
            if (result is Result.Success) {
                addressState.value = result.value
                // The event is posted only on success, after the address state has been updated.
                addressEvents.value = Event(DefaultKeyFactory)
            }
        }
    }

    /**
     * Forgets the picked address once the caller has taken it.
     */
    fun clearAddress() {
        addressState.value = null
    }
}
