/*
 * Contract for place lookups that fill a billing address: free-text autocomplete, then details for
 * a chosen place id.
 */
package app.data

import com.telteto.cyclearound.domain.model.BillingAddressModel
import com.telteto.cyclearound.domain.model.PlaceAutocompleteModel
import app.common.result.Result

interface PlaceAutocompleteRepository {
    suspend fun getPlaceDetails(placeId : String) : Result<BillingAddressModel>
    suspend fun autocompletePlaces(searchedValue : String) : Result<List<PlaceAutocompleteModel>>
}
