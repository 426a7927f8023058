/*
 * Reads and writes MopsResponse as a JSON object whose only recognised key, "results", is handed
 * to a Moshi adapter for a list of MopResponse. Unknown keys are skipped, and the list is
 * mandatory in both directions.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class MopsResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MopsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("results")

    private val resultsAdapter: JsonAdapter<List<MopResponse>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                MopResponse::class.java,
            ),
            kotlin.collections.emptySet(),
            "results",
        )

    override fun fromJson(reader: JsonReader): MopsResponse {
        var _results: List<MopResponse>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for "results" fails here at once, while an absent key is
                // only detected after the loop, which gives two distinct error paths.
                0 -> _results = resultsAdapter.fromJson(reader) ?: throw unexpectedNull("results", "results", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MopsResponse(
            results = _results ?: throw missingProperty("results", "results", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: MopsResponse?,
    ) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("results")
        // Element serialization is left to the MopResponse adapter that Moshi resolved for the
        // list.
        resultsAdapter.toJson(writer, value.results)
        writer.endObject()
    }

    /**
     * 34 is the built string's exact length: 21 prefix characters, 12 for the type name and 1 for
     * the parenthesis.
     */
    override fun toString(): String = buildString(34) {
            append("GeneratedJsonAdapter(").append("MopsResponse").append(')')
        }
}
