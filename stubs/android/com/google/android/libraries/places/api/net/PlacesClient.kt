/*
 * Stand-in for the Places SDK for Android (com.google.android.libraries.places:places), which the
 * package registry does not serve: the client interface with its two calls the app makes, their
 * requests (built as the SDK's builders are) and responses. Places.createClient gives the client.
 */
package com.google.android.libraries.places.api.net

import com.google.android.gms.tasks.Task
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place

/**
 * Answers place details and autocomplete predictions.
 */
interface PlacesClient {
    fun fetchPlace(request: FetchPlaceRequest): Task<FetchPlaceResponse>
    fun findAutocompletePredictions(request: FindAutocompletePredictionsRequest): Task<FindAutocompletePredictionsResponse>
}

/**
 * Asks for the [placeFields] of the place [placeId].
 */
class FetchPlaceRequest private constructor(val placeId: String, val placeFields: List<Place.Field>) {

    class Builder internal constructor(private val placeId: String, private val placeFields: List<Place.Field>) {
        fun build() = FetchPlaceRequest(placeId, placeFields)
    }

    companion object {
        @JvmStatic
        fun builder(placeId: String, placeFields: List<Place.Field>) = Builder(placeId, placeFields)
    }
}

class FetchPlaceResponse(val place: Place)

/**
 * Asks for the places matching [query], limited to [typesFilter] (lower-case type names).
 */
class FindAutocompletePredictionsRequest private constructor(
    val query: String?,
    val typesFilter: List<String>,
    val sessionToken: AutocompleteSessionToken?
) {

    class Builder internal constructor() {
        private var query: String? = null
        private var typesFilter: List<String> = emptyList()
        private var sessionToken: AutocompleteSessionToken? = null

        fun setQuery(query: String?) = apply { this.query = query }
        fun setTypesFilter(typesFilter: List<String>) = apply { this.typesFilter = typesFilter }
        fun setSessionToken(sessionToken: AutocompleteSessionToken?) = apply { this.sessionToken = sessionToken }
        fun build() = FindAutocompletePredictionsRequest(query, typesFilter, sessionToken)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}

class FindAutocompletePredictionsResponse(val autocompletePredictions: List<AutocompletePrediction>)
