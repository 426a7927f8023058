/*
 * Converts LocalDate to and from yyyy-MM-dd strings for Moshi, passing JSON null through as null.
 */
package com.telteto.cyclearound.network.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson
import java.time.LocalDate
import java.time.format.DateTimeFormatter

object LocalDateAdapter {

    private val dateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")

    @ToJson
    fun toJson(date: LocalDate?): String? {
        return date?.format(dateFormatter)
    }

    @FromJson
    fun fromJson(reader: JsonReader): LocalDate? {
        return if (reader.peek() == JsonReader.Token.NULL) {
            // nextNull consumes the null token so the reader moves past it.
            reader.nextNull<LocalDate>()
            null
        } else {
            // A string not matching the pattern makes parse throw DateTimeParseException.
            LocalDate.parse(reader.nextString(), dateFormatter)
        }
    }
}
