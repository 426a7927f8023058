/*
 * Wraps the Places SDK client to suggest addresses for a typed query and to turn a chosen place
 * into a BillingAddressModel. autocompletePlaces sends the query with an address type filter and
 * one session token shared by every call on this instance. getPlaceDetails fetches the place's
 * address components, and AppConfig picks the billing fields out of them by component type. Any
 * exception from either SDK task becomes ResultFactory.failure(EmptyState), so callers cannot tell
 * failure causes apart.
 */
package com.telteto.cyclearound.network.repository

import app.common.result.EmptyState
import app.common.result.Result
import app.config.AppConfig
import app.data.PlaceAutocompleteRepository
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import com.telteto.cyclearound.domain.model.BillingAddressModel
import com.telteto.cyclearound.domain.model.PlaceAutocompleteModel
import kotlinx.coroutines.tasks.await
import util.ResultFactory
import util.resultOf

/**
 * Places API address component type strings, which the AppConfig lookups below match against.
 */
object AddressComponentsType {
    const val STREET_NUMBER = "street_number"
    const val ROUTE = "route"
    const val POSTAL_CODE = "postal_code"
    const val ADMIN_AREA_LVL_2 = "administrative_area_level_2"
    const val ADMIN_AREA_LVL_3 = "administrative_area_level_3"
    const val COUNTRY = "country"
}

class GooglePlaceRepositoryImpl(
    private val placesClient: PlacesClient
) : PlaceAutocompleteRepository {

    /**
     * Created once per repository, so every autocomplete request from one instance shares this
     * session; fetchPlace requests here do not carry it.
     */
    private val sessionToken = AutocompleteSessionToken.newInstance()

    override suspend fun getPlaceDetails(placeId: String): Result<BillingAddressModel> {
        val place: Place
        val request: FetchPlaceRequest =
            FetchPlaceRequest.builder(
                placeId,
                listOf(
                    Place.Field.ID,
                    Place.Field.NAME,
                    Place.Field.ADDRESS,
                    Place.Field.ADDRESS_COMPONENTS
                )
            )
                .build()

        // await() suspends until the Places task finishes. A failed task (offline, unknown place)
        // returns the failure that a failed backend call gives.
        place = try { placesClient.fetchPlace(request).await().place } catch (e: Exception) { return ResultFactory.failure(EmptyState) }

        // This may be null when the place has no components, and it is passed to the AppConfig
        // helpers unchanged.
        val addressComponents = place.addressComponents?.asList()
        // Route comes first, then the number, joined by a space, so route "Main Street" and number
        // "12" give "Main Street 12".
        val street = AppConfig.componentName(
            AddressComponentsType.ROUTE,
            addressComponents
        ) + " " + AppConfig.componentName(
            AddressComponentsType.STREET_NUMBER, addressComponents
        )

        // City is taken from administrative_area_level_3, the state code from
        // administrative_area_level_2 by componentCode, and the country supplies both a name and a
        // code.
        val result = BillingAddressModel(
            billingCity = AppConfig.componentName(
                AddressComponentsType.ADMIN_AREA_LVL_3,
                addressComponents
            ),
            billingCountry = AppConfig.componentName(AddressComponentsType.COUNTRY, addressComponents),
            billingPostalCode = AppConfig.componentName(AddressComponentsType.POSTAL_CODE, addressComponents),
            billingStreetAddress = street,
            billingStateCode = AppConfig.componentCode(
                AddressComponentsType.ADMIN_AREA_LVL_2,
                addressComponents
            ),
            billingCountryCode = AppConfig.componentCode(AddressComponentsType.COUNTRY, addressComponents)
        )

        return resultOf(result)
    }

    override suspend fun autocompletePlaces(query: String): Result<List<PlaceAutocompleteModel>> {
        // TypeFilter.ADDRESS is sent as its lowercased name inside the types list.
        val builder = FindAutocompletePredictionsRequest.builder()
            .setSessionToken(sessionToken)
            .setTypesFilter(listOf(TypeFilter.ADDRESS.toString().lowercase()))
            .setQuery(query)
        val request = builder.build()

        // Each prediction keeps the query that produced it and its full text with no styling span,
        // giving one model per suggestion in the order the SDK returns them.
        val result = (try { placesClient.findAutocompletePredictions(request).await() } catch (e: Exception) { return ResultFactory.failure(EmptyState) })
            .autocompletePredictions.map { prediction ->
                PlaceAutocompleteModel(
                    searchedValue = query,
                    placeId = prediction.placeId,
                    area = prediction.getFullText(null),
                )
            }

        return resultOf(result)
    }
}
