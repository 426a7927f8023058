/*
 * Converts BikeKeysResponse to and from JSON, mapping the keys uid, ekey and passKey onto the
 * properties uUid, eKey and passKey. All three go through one shared nullable string adapter.
 * Reading fills locals in any key order and builds the response after the object closes. Writing
 * emits the three keys in a fixed order.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter

@Suppress("unchecked_cast", "ConvertSecondaryConstructorToPrimary")
class BikeKeysResponseJsonAdapter(moshi: Moshi) : JsonAdapter<BikeKeysResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "uid", "ekey", "passKey"
    )

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "uUid"
    )

    override fun fromJson(reader: JsonReader): BikeKeysResponse {
        reader.beginObject()

        var uUid: String? = null
        var eKey: String? = null
        var passKey: String? = null
        while (reader.hasNext()) {
            // selectName indexes follow the options order (0 uid, 1 ekey, 2 passKey). Unknown keys
            // are skipped, absent ones stay null, and a repeated key keeps its last value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> uUid = stringAdapter.fromJson(reader)
                1 -> eKey = stringAdapter.fromJson(reader)
                2 -> passKey = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return BikeKeysResponse(
            uUid = uUid,
            eKey = eKey,
            passKey = passKey
        )
    }

    override fun toJson(writer: JsonWriter, value_: BikeKeysResponse?) {
        // Throws on a null response; wrap the adapter with nullSafe() to write null instead.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("uid")
        stringAdapter.toJson(writer, value_.uUid)
        writer.name("ekey")
        stringAdapter.toJson(writer, value_.eKey)
        writer.name("passKey")
        stringAdapter.toJson(writer, value_.passKey)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(BikeKeysResponse)")
    }
}
