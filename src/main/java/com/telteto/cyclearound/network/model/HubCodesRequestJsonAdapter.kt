/*
 * Converts HubCodesRequest to and from a JSON object whose only key, "ids", must be present and
 * non-null. fromJson reads the array through a List adapter and skips every other key. toJson
 * writes the list back.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class HubCodesRequestJsonAdapter(moshi: Moshi) : JsonAdapter<HubCodesRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("ids")

    private val listOfIntAdapter: JsonAdapter<List<Int>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(), "ids")

    override fun fromJson(reader: JsonReader): HubCodesRequest {
        reader.beginObject()
        var ids: List<Int>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> ids = listOfIntAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("ids", "ids", reader)
                -1 -> {
                    // Unknown name: skip both the name and its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty object {} reaches here with ids still null and throws missingProperty. An empty
        // array [] is accepted as an empty list.
        return HubCodesRequest(
            ids = ids ?: throw Util.missingProperty("ids", "ids", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: HubCodesRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ids")
        listOfIntAdapter.toJson(writer, value_.ids)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(37) { append("GeneratedJsonAdapter(").append("HubCodesRequest").append(')') }
}
