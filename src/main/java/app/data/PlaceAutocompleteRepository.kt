package app.data

import com.telteto.cyclearound.domain.model.BillingAddressModel
import com.telteto.cyclearound.domain.model.PlaceAutocompleteModel
import app.common.result.Result2

interface PlaceAutocompleteRepository {
    suspend fun getPlaceDetails(placeId : String) : Result2<BillingAddressModel>
    /**
     * Returns many matches, while getPlaceDetails takes a single placeId.
     */
    suspend fun autocompletePlaces(searchedValue : String) : Result2<List<PlaceAutocompleteModel>>
}
