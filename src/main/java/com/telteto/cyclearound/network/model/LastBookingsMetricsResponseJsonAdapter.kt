/*
 * Converts LastBookingsMetricsResponse to and from a JSON object with the required keys
 * avgDayDistance, avgSpeed and bookings; for the first two, the JSON names differ from the Kotlin
 * property names. fromJson reads each known key through its adapter and skips unknown keys. It
 * throws on an explicit null as soon as it reads one, and after endObject it throws for any key
 * that never appeared. toJson writes the three keys in that order and rejects a null value.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class LastBookingsMetricsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<LastBookingsMetricsResponse>() {

    val options: JsonReader.Options =
        JsonReader.Options.of("avgDayDistance", "avgSpeed", "bookings")

    /**
     * Both averages are ValueUnitResponse, so this one adapter reads and writes avgDayDistance and
     * avgSpeed alike.
     */
    val averageDayDistanceAdapter: JsonAdapter<ValueUnitResponse> =
        moshi.adapter(ValueUnitResponse::class.java, emptySet(), "averageDayDistance")

    /**
     * Built for List<BookingMetricResponse>; an empty JSON array passes the null checks and yields
     * an empty list.
     */
    val bookingsAdapter: JsonAdapter<List<BookingMetricResponse>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, BookingMetricResponse::class.java),
            emptySet(),
            "bookings"
        )

    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("LastBookingsMetricsResponse")
        append(')')
    }

    override fun fromJson(reader: JsonReader): LastBookingsMetricsResponse {
        reader.beginObject()
        // Nullable locals mark keys not yet seen; a key seen twice keeps its last value.
        var averageDayDistance: ValueUnitResponse? = null
        var averageSpeed: ValueUnitResponse? = null
        var bookings: List<BookingMetricResponse>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name: skip both the name and its value
                    reader.skipName()
                    reader.skipValue()
                }
                // Errors name both the property and its JSON key, such as averageDayDistance and
                // avgDayDistance, so a message points at either side.
                0 -> averageDayDistance =
                    averageDayDistanceAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "averageDayDistance", "avgDayDistance", reader
                    )
                1 -> averageSpeed =
                    averageDayDistanceAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "averageSpeed", "avgSpeed", reader
                    )
                2 -> bookings = bookingsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "bookings", "bookings", reader
                )
            }
        }
        reader.endObject()
        // Checked in argument order, so an object holding only bookings reports averageDayDistance
        // as missing first.
        return LastBookingsMetricsResponse(
            averageDayDistance = averageDayDistance ?: throw Util.missingProperty(
                "averageDayDistance", "avgDayDistance", reader
            ),
            averageSpeed = averageSpeed ?: throw Util.missingProperty(
                "averageSpeed", "avgSpeed", reader
            ),
            bookings = bookings ?: throw Util.missingProperty("bookings", "bookings", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: LastBookingsMetricsResponse?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("avgDayDistance")
        averageDayDistanceAdapter.toJson(writer, value_.averageDayDistance)
        writer.name("avgSpeed")
        averageDayDistanceAdapter.toJson(writer, value_.averageSpeed)
        writer.name("bookings")
        bookingsAdapter.toJson(writer, value_.bookings)
        writer.endObject()
    }
}
