/*
 * Stand-in for the Places SDK for Android (com.google.android.libraries.places:places), which the
 * package registry does not serve. Places.createClient gives a client that works over a few
 * addresses it holds instead of Google's service: autocomplete predicts the held addresses whose
 * text contains every word of the query, and place details give a held address with its address
 * components. An unknown place id fails the task, as the service does.
 */
package com.google.android.libraries.places.api

import android.content.Context
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.libraries.places.api.model.AddressComponent
import com.google.android.libraries.places.api.model.AddressComponents
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient

object Places {

    /**
     * The context is ignored and no Places.initialize call is needed, unlike the SDK, which throws
     * IllegalStateException when a client is created before initialization.
     */
    @JvmStatic
    fun createClient(context: Context): PlacesClient = HeldAddressesClient(heldAddresses)

    private val heldAddresses = listOf(
        address("place-1", "Via Roma", "12", "20121", "Milano", "Città Metropolitana di Milano", "MI"),
        address("place-2", "Corso Vittorio Emanuele II", "45", "10125", "Torino", "Città Metropolitana di Torino", "TO"),
        address("place-3", "Via Garibaldi", "3", "20081", "Abbiategrasso", "Città Metropolitana di Milano", "MI"),
        address("place-4", "Piazza del Duomo", "1", "20122", "Milano", "Città Metropolitana di Milano", "MI"),
    )

    private fun address(
        id: String,
        route: String,
        number: String,
        postalCode: String,
        city: String,
        province: String,
        provinceCode: String
    ): Place {
        val components = listOf(
            AddressComponent(number, number, listOf("street_number")),
            AddressComponent(route, route, listOf("route")),
            AddressComponent(city, city, listOf("administrative_area_level_3", "political")),
            AddressComponent(province, provinceCode, listOf("administrative_area_level_2", "political")),
            AddressComponent("Italia", "IT", listOf("country", "political")),
            AddressComponent(postalCode, postalCode, listOf("postal_code")),
        )
        val text = "$route, $number, $postalCode $city $provinceCode, Italia"
        return Place(id, "$route, $number", text, AddressComponents(components))
    }

    /**
     * Answers from [places]: every held place is an address.
     */
    private class HeldAddressesClient(private val places: List<Place>) : PlacesClient {

        /**
         * requested placeFields are ignored and the whole held place comes back, unlike the SDK,
         * which fills only the fields asked for.
         */
        override fun fetchPlace(request: FetchPlaceRequest): Task<FetchPlaceResponse> {
            val place = places.firstOrNull { it.id == request.placeId }
                ?: return Tasks.forException(ApiException(Status(CommonStatusCodes.ERROR, "NOT_FOUND: ${request.placeId}")))
            return Tasks.forResult(FetchPlaceResponse(place))
        }

        override fun findAutocompletePredictions(
            request: FindAutocompletePredictionsRequest
        ): Task<FindAutocompletePredictionsResponse> {
            val words = request.query.orEmpty().split(" ", ",").filter { it.isNotBlank() }
            val addressesAsked = request.typesFilter.isEmpty() || "address" in request.typesFilter
            val predictions = places
                .filter { place -> addressesAsked && words.isNotEmpty() && words.all { place.address.contains(it, ignoreCase = true) } }
                .map { AutocompletePrediction(it.id, it.address) }
            return Tasks.forResult(FindAutocompletePredictionsResponse(predictions))
        }
    }
}
