/*
 * Stand-in for the Places SDK for Android (com.google.android.libraries.places:places), which the
 * package registry does not serve. The model types the app reads: a place with its address
 * components, the autocomplete prediction, the session token and the type filter, with only the
 * members the app calls. The places themselves come from the client in Places.kt.
 */
package com.google.android.libraries.places.api.model

import android.text.SpannableString
import android.text.style.CharacterStyle
import java.util.UUID

/**
 * A place: its id, name, formatted address and address components.
 */
class Place(
    val id: String,
    val name: String,
    val address: String,
    val addressComponents: AddressComponents?
) {
    /**
     * The place data a request can ask for.
     */
    enum class Field { ID, NAME, ADDRESS, ADDRESS_COMPONENTS }
}

/**
 * The components of an address, in order.
 */
class AddressComponents(private val components: List<AddressComponent>) {
    fun asList(): List<AddressComponent> = components
}

/**
 * One part of an address (street, number, city, ...): its name, short name and types
 * ("route", "postal_code", "country", ...).
 */
class AddressComponent(val name: String, val shortName: String?, val types: List<String>)

/**
 * A place that matches an autocomplete query: its id and full text.
 */
class AutocompletePrediction(val placeId: String, private val fullText: String) {
    fun getFullText(matchStyle: CharacterStyle?): SpannableString = SpannableString(fullText)
}

/**
 * Groups the queries of one autocomplete session.
 */
class AutocompleteSessionToken private constructor(private val id: String) {
    override fun toString(): String = id

    companion object {
        @JvmStatic
        fun newInstance(): AutocompleteSessionToken = AutocompleteSessionToken(UUID.randomUUID().toString())
    }
}

/**
 * The kinds of place an autocomplete query can be limited to.
 */
enum class TypeFilter { ADDRESS, CITIES, ESTABLISHMENT, GEOCODE, REGIONS }
