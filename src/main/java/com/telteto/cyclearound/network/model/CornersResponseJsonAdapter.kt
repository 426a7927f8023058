/*
 * Reads and writes CornersResponse as a JSON object with the keys results and size. The list
 * adapter is built from the parameterized type List<CornerResponse>, so Moshi decodes each array
 * element with its CornerResponse adapter. As a result, one fromJson call here runs the corner
 * adapter once for each element. Unknown keys are skipped, and missing keys stay null.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.JsonWriter

/**
 * [com.squareup.moshi.JsonAdapter]
 * generated
 * for [CornersResponse]
 */
public class CornersResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CornersResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "results",
        "size",
    )

    /**
     * Types.newParameterizedType keeps the element type CornerResponse, which a plain List class
     * would lose to erasure.
     */
    private val resultsAdapter: JsonAdapter<List<CornerResponse>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, CornerResponse::class.java),
        emptySet(),
        "results",
    )

    private val sizeAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "size",
    )

    /**
     * Capacity 37 is 21 prefix characters, 15 for CornersResponse and 1 for the parenthesis.
     */
    public override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(")
        append("CornersResponse")
        append(')')
    }

    public override fun fromJson(reader: JsonReader): CornersResponse {
        reader.beginObject()
        var results: List<CornerResponse>? = null
        var size: Int? = null
        while (reader.hasNext()) {
            // Index 0 is results and index 1 is size, matching options. A JSON array with no
            // elements yields an empty list, not null.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    results = resultsAdapter.fromJson(reader)
                }

                1 -> {
                    size = sizeAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        return CornersResponse(
            results = results,
            size = size,
        )
    }

    public override fun toJson(writer: JsonWriter, value_: CornersResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("results")
        resultsAdapter.toJson(writer, value_.results)
        writer.name("size")
        sizeAdapter.toJson(writer, value_.size)
        writer.endObject()
    }
}
