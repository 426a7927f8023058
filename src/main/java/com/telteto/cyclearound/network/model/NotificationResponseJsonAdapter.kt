/*
 * Maps NotificationResponse to and from a JSON object with two required keys: "results", a list of
 * Result, and "size", an integer. fromJson fills two nullable locals while scanning keys and skips
 * unknown ones. It constructs the response only when both keys were seen. Null values and missing
 * keys fail at different points: a null fails as soon as it is read, and an absence fails after
 * the object is closed.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class NotificationResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NotificationResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("results", "size")

    private val resultsAdapter: JsonAdapter<List<Result>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Result::class.java,
            ),
            kotlin.collections.emptySet(),
            "results",
        )

    private val sizeAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.java,
            kotlin.collections.emptySet(),
            "size",
        )

    override fun fromJson(reader: JsonReader): NotificationResponse {
        var _results: List<Result>? = null
        var _size: Int? = null
        reader.beginObject()
        // Keys may arrive in any order, and a repeated key replaces the earlier value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    _results =
                        resultsAdapter.fromJson(reader)
                            ?: throw unexpectedNull("results", "results", reader)
                1 ->
                    _size =
                        sizeAdapter.fromJson(reader)
                            ?: throw unexpectedNull("size", "size", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // size is kept exactly as sent, and nothing compares it with the number of entries in
        // results, so {"results":[],"size":5} parses with size 5.
        return NotificationResponse(
            results =
                _results ?: throw missingProperty(
                    "results",
                    "results",
                    reader,
                ),
            size = _size ?: throw missingProperty("size", "size", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: NotificationResponse?,
    ) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        // Writes results before size, in this fixed order whatever order they were read in.
        writer.beginObject()
        writer.name("results")
        resultsAdapter.toJson(writer, value.results)
        writer.name("size")
        sizeAdapter.toJson(writer, value.size)
        writer.endObject()
    }

    /**
     * 42 = 21 for the prefix + 20 for the type name + 1 for the parenthesis.
     */
    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("NotificationResponse").append(')')
        }
}
