/*
 * Serialises CreateBookingRequest to a JSON object with the keys cornerId, startedAt and
 * stoppedAt, and parses the same shape back. Two adapters are resolved once from Moshi: a boxed
 * Int adapter for cornerId and one String adapter for both times. toJson writes the keys in
 * options order, while fromJson accepts them in any order.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter

/**
 * [com.squareup.moshi.JsonAdapter]
 * generated
 * for [CreateBookingRequest]
 */
public class CreateBookingRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CreateBookingRequest>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "cornerId",
        "startedAt",
        "stoppedAt",
    )

    private val cornerIdAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "cornerId",
    )

    /**
     * Both startedAt and stoppedAt use this adapter. The strings are copied as they are, and
     * nothing here parses them or checks their format.
     */
    private val startedAtAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "startedAt",
    )

    /**
     * Capacity 42 is 21 prefix characters, 20 for CreateBookingRequest and 1 for the parenthesis.
     */
    public override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(")
        append("CreateBookingRequest")
        append(')')
    }

    public override fun fromJson(reader: JsonReader): CreateBookingRequest {
        reader.beginObject()
        var cornerId: Int? = null
        var startedAt: String? = null
        var stoppedAt: String? = null
        while (reader.hasNext()) {
            // Index 0 is cornerId, 1 is startedAt and 2 is stoppedAt. Keys not in this list are
            // skipped, a repeated key keeps its last value, and an absent key leaves its field
            // null.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    cornerId = cornerIdAdapter.fromJson(reader)
                }

                1 -> {
                    startedAt = startedAtAdapter.fromJson(reader)
                }

                2 -> {
                    stoppedAt = startedAtAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        return CreateBookingRequest(
            cornerId = cornerId,
            startedAt = startedAt,
            stoppedAt = stoppedAt,
        )
    }

    public override fun toJson(writer: JsonWriter, value_: CreateBookingRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All three keys are always written, even when a value is null.
        writer.beginObject()
        writer.name("cornerId")
        cornerIdAdapter.toJson(writer, value_.cornerId)
        writer.name("startedAt")
        startedAtAdapter.toJson(writer, value_.startedAt)
        writer.name("stoppedAt")
        startedAtAdapter.toJson(writer, value_.stoppedAt)
        writer.endObject()
    }
}
