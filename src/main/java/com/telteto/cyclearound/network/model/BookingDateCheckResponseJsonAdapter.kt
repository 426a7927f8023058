/*
 * Converts BookingDateCheckResponse to and from JSON with Moshi's streaming API. It reads cost
 * through a boxed Double adapter and availableBikes through a boxed Int adapter. Unknown keys are
 * skipped, and absent or null keys leave fields null. Writing emits both keys in order.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BookingDateCheckResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BookingDateCheckResponse>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "cost",
            "availableBikes",
        )

    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(
            Double::class.javaObjectType,
            emptySet(),
            "cost",
        )

    /**
     * The boxed Integer lets a JSON null stay null; a fractional number such as 2.5 cannot be read
     * as an Int, so the delegate fails on it.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "availableBikes",
        )

    @Suppress("nullable")
    override fun fromJson(reader: JsonReader): BookingDateCheckResponse {
        var cost: Double? = null
        var availableBikes: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is "cost" and 1 is "availableBikes", matching the order of options.
            when (reader.selectName(options)) {
                0 -> cost = nullableDoubleAdapter.fromJson(reader)

                1 -> availableBikes = nullableIntAdapter.fromJson(reader)

                -1 -> {
                    // Unmatched names are neither stored nor kept: skipName and skipValue consume
                    // the pair so the loop can continue.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BookingDateCheckResponse(
            cost = cost,
            availableBikes = availableBikes,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: BookingDateCheckResponse?,
    ) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("cost")
        nullableDoubleAdapter.toJson(
            writer,
            value.cost,
        )
        writer.name("availableBikes")
        nullableIntAdapter.toJson(
            writer,
            value.availableBikes,
        )
        writer.endObject()
    }

    /**
     * 46 = 21 for the prefix + 24 for "BookingDateCheckResponse" + 1 for the parenthesis.
     */
    override fun toString(): String =
        buildString(46) {
            append("GeneratedJsonAdapter(").append("BookingDateCheckResponse").append(')')
        }
}
