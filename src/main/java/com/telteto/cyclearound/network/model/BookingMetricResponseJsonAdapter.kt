/*
 * Converts BookingMetricResponse to and from JSON with Moshi's streaming API. Unlike the nullable
 * models, both fields are required. During reading, an explicit JSON null throws at once through
 * unexpectedNull. After the object is closed, a key that never appeared throws through
 * missingProperty. Unknown keys are skipped, and writing emits date then distance.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BookingMetricResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BookingMetricResponse>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "date",
            "distance",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "date",
        )

    /**
     * Distance objects are decoded by whatever adapter Moshi supplies for ValueUnitResponse.
     */
    private val valueUnitResponseAdapter: JsonAdapter<ValueUnitResponse> =
        moshi.adapter(
            ValueUnitResponse::class.java,
            emptySet(),
            "distance",
        )

    @Suppress("nullable")
    override fun fromJson(reader: JsonReader): BookingMetricResponse {
        // These start as null only to record whether each key was seen; the constructor call below
        // turns a remaining null into an error.
        var date: String? = null
        var distance: ValueUnitResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For {"date": null} the delegate returns null and the elvis throws, naming both
                // the property and the JSON key.
                0 ->
                    date =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "date",
                                "date",
                                reader,
                            )

                1 ->
                    distance =
                        valueUnitResponseAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "distance",
                                "distance",
                                reader,
                            )

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are detected only here, after endObject, so a body like {"date":"x"} is
        // fully consumed before missingProperty reports distance.
        return BookingMetricResponse(
            date = date ?: throw Util.missingProperty("date", "date", reader),
            distance = distance ?: throw Util.missingProperty("distance", "distance", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: BookingMetricResponse?,
    ) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("date")
        stringAdapter.toJson(
            writer,
            value.date,
        )
        writer.name("distance")
        valueUnitResponseAdapter.toJson(
            writer,
            value.distance,
        )
        writer.endObject()
    }

    /**
     * 43 = 21 for the prefix + 21 for "BookingMetricResponse" + 1 for the parenthesis.
     */
    override fun toString(): String =
        buildString(43) {
            append("GeneratedJsonAdapter(").append("BookingMetricResponse").append(')')
        }
}
