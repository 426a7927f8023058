/*
 * Converts BookingAvailableResponse to and from JSON with Moshi's streaming API. Reading walks the
 * object once, maps each known key by its index in a name table to a delegate adapter, and skips
 * unknown keys. It then builds the response from whatever was found, leaving absent or null fields
 * null. The double and string adapters are each shared by two fields, and the list adapter decodes
 * the availabilities. Writing emits all five keys in a fixed order, null values included.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class BookingAvailableResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BookingAvailableResponse>() {
    /**
     * Indices 0 to 4 from selectName follow this order, so reordering it without changing the when
     * branches would store values in the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "bikeAvailabilities",
            "maxBookingDays",
            "maxDropOffHour",
            "minBookingDays",
            "minPickUpHour",
        )

    /**
     * The parameterized type List<BikeAvailabilityResponse> makes Moshi decode each array element
     * with the adapter it finds for BikeAvailabilityResponse.
     */
    private val nullableListOfBikeAvailabilityResponseAdapter:
        JsonAdapter<List<BikeAvailabilityResponse>?> =
        moshi.adapter<List<BikeAvailabilityResponse>?>(
            Types.newParameterizedType(
                List::class.java,
                BikeAvailabilityResponse::class.java,
            ),
            emptySet(),
            "bikeAvailabilities",
        )

    /**
     * javaObjectType requests the boxed Double so a JSON null decodes to null; this one adapter
     * serves both minBookingDays and maxBookingDays.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(
            Double::class.javaObjectType,
            emptySet(),
            "maxBookingDays",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "maxDropOffHour",
        )

    @Suppress("nullable")
    override fun fromJson(reader: JsonReader): BookingAvailableResponse {
        // If a key appears twice, the later value overwrites the earlier one; keys that never
        // appear leave these locals null.
        var bikeAvailabilities: List<BikeAvailabilityResponse>? = null
        var maxBookingDays: Double? = null
        var maxDropOffHour: String? = null
        var minBookingDays: Double? = null
        var minPickUpHour: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    bikeAvailabilities =
                        nullableListOfBikeAvailabilityResponseAdapter.fromJson(
                            reader,
                        )

                1 -> maxBookingDays = nullableDoubleAdapter.fromJson(reader)

                2 -> maxDropOffHour = nullableStringAdapter.fromJson(reader)

                3 -> minBookingDays = nullableDoubleAdapter.fromJson(reader)

                4 -> minPickUpHour = nullableStringAdapter.fromJson(reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BookingAvailableResponse(
            bikeAvailabilities = bikeAvailabilities,
            maxBookingDays = maxBookingDays,
            maxDropOffHour = maxDropOffHour,
            minBookingDays = minBookingDays,
            minPickUpHour = minPickUpHour,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: BookingAvailableResponse?,
    ) {
        // A null value is rejected rather than written as JSON null; callers that need null output
        // must wrap the adapter with nullSafe, as the message says.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("bikeAvailabilities")
        nullableListOfBikeAvailabilityResponseAdapter.toJson(
            writer,
            value.bikeAvailabilities,
        )
        writer.name("maxBookingDays")
        nullableDoubleAdapter.toJson(
            writer,
            value.maxBookingDays,
        )
        writer.name("maxDropOffHour")
        nullableStringAdapter.toJson(
            writer,
            value.maxDropOffHour,
        )
        writer.name("minBookingDays")
        nullableDoubleAdapter.toJson(
            writer,
            value.minBookingDays,
        )
        writer.name("minPickUpHour")
        nullableStringAdapter.toJson(
            writer,
            value.minPickUpHour,
        )
        writer.endObject()
    }

    /**
     * 46 is the exact result length: 21 for the prefix, 24 for "BookingAvailableResponse" and 1
     * for the parenthesis.
     */
    override fun toString(): String =
        buildString(46) {
            append("GeneratedJsonAdapter(").append("BookingAvailableResponse").append(')')
        }
}
