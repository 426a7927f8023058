/*
 * Reads and writes GlobalMetricsResponse as a JSON object with two required keys. fromJson stores
 * each key in a local and skips unknown names. Only after endObject does it check that both keys
 * were seen. toJson writes both keys through one shared ValueUnitResponse adapter.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GlobalMetricsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GlobalMetricsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("distance", "duration")

    private val valueUnitResponseAdapter: JsonAdapter<ValueUnitResponse> =
        moshi.adapter(ValueUnitResponse::class.java, emptySet(), "distance")

    override fun fromJson(reader: JsonReader): GlobalMetricsResponse {
        reader.beginObject()
        var distance: ValueUnitResponse? = null
        var duration: ValueUnitResponse? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null is rejected at once with unexpectedNull, which names the
                // key, instead of waiting for the missing-key check.
                0 -> distance = valueUnitResponseAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("distance", "distance", reader)
                1 -> duration = valueUnitResponseAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("duration", "duration", reader)
                -1 -> {
                    // Unknown name: skip both the name and its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are caught only here. For {"distance": {...}}, distance is set but duration
        // is still null, so missingProperty for "duration" throws.
        return GlobalMetricsResponse(
            distance = distance ?: throw Util.missingProperty("distance", "distance", reader),
            duration = duration ?: throw Util.missingProperty("duration", "duration", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: GlobalMetricsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("distance")
        valueUnitResponseAdapter.toJson(writer, value_.distance)
        writer.name("duration")
        valueUnitResponseAdapter.toJson(writer, value_.duration)
        writer.endObject()
    }

    /**
     * Capacity 43 equals the string length: 21 prefix characters, 21 for the class name and one
     * closing parenthesis.
     */
    override fun toString(): String =
        buildString(43) { append("GeneratedJsonAdapter(").append("GlobalMetricsResponse").append(')') }
}
