/*
 * Converts HubsResponse to and from a JSON object with the keys results and size. fromJson loops
 * over the object's names, routes results through a List<HubResponse> adapter and size through a
 * boxed Int adapter, and skips unknown keys. toJson writes both keys in that order. Neither key is
 * required, so {} yields HubsResponse(null, null), and if a key repeats, the last value wins.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types

class HubsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<HubsResponse>() {

    val options: JsonReader.Options =
        JsonReader.Options.of("results", "size")

    /**
     * The parameterized type lets Moshi pick a list adapter whose elements use the HubResponse
     * adapter.
     */
    val resultsAdapter: JsonAdapter<List<HubResponse>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, HubResponse::class.java),
            emptySet(),
            "results"
        )

    /**
     * javaObjectType asks for java.lang.Integer rather than primitive int, so this adapter's type
     * can carry null.
     */
    val sizeAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "size")

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("HubsResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): HubsResponse {
        reader.beginObject()
        var results: List<HubResponse>? = null
        var size: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name: skip both the name and its value
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> results = resultsAdapter.fromJson(reader)
                1 -> size = sizeAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return HubsResponse(
            results,
            size
        )
    }

    override fun toJson(writer: JsonWriter, value_: HubsResponse?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("results")
        resultsAdapter.toJson(writer, value_.results)
        writer.name("size")
        sizeAdapter.toJson(writer, value_.size)
        writer.endObject()
    }
}
