/*
 * Converts BookingState to and from fixed JSON strings for Moshi, using one name table in both
 * directions and mapping JSON null to null.
 */
package com.telteto.cyclearound.network.adapter

import com.telteto.cyclearound.domain.entity.BookingState
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson

object BookingStateAdapter {

    private val stateNames = mapOf(
        BookingState.PLANNED to "PLANNED",
        BookingState.READY to "READY",
        BookingState.ON_GOING to "ON_GOING",
        BookingState.DELETED to "DELETED",
        BookingState.TERMINATED to "TERMINATED",
    )

    /**
     * Reverse lookup built from stateNames, so adding a state there covers both directions.
     */
    private val stateByName = stateNames.map { it.value to it.key }.toMap()

    @ToJson
    fun toJson(state: BookingState?): String? {
        return state?.let { stateNames[it] }
    }

    @FromJson
    fun fromJson(reader: JsonReader): BookingState? {
        return if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull<BookingState>()
            null
        } else {
            val serialName = reader.nextString()
            // A name absent from the table yields null instead of an exception.
            stateByName[serialName]
        }
    }
}
