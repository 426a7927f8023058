/*
 * Converts InitMopRequest to and from a JSON object whose keys notifyUrl and type are both
 * required, using one non-null String adapter for both. fromJson rejects an explicit null the
 * moment it reads it, and rejects an absent key only after the object ends. toJson writes
 * notifyUrl, then type.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class InitMopRequestJsonAdapter(moshi: Moshi) : JsonAdapter<InitMopRequest>() {

    val options: JsonReader.Options =
        JsonReader.Options.of("notifyUrl", "type")

    val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "notifyUrl")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("InitMopRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): InitMopRequest {
        reader.beginObject()
        // Locals start as null so the end-of-object checks can tell which keys never appeared.
        var notifyUrl: String? = null
        var type: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name: skip both the name and its value
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null fails here via Util.unexpectedNull; for example,
                // {"notifyUrl":null} throws before type is read.
                0 -> notifyUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("notifyUrl", "notifyUrl", reader)
                1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
            }
        }
        reader.endObject()
        // Absence is checked in argument order, so {} reports notifyUrl as missing, while
        // {"notifyUrl":"a"} gets past it and reports type.
        return InitMopRequest(
            notifyUrl = notifyUrl ?: throw Util.missingProperty("notifyUrl", "notifyUrl", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: InitMopRequest?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("notifyUrl")
        stringAdapter.toJson(writer, value_.notifyUrl)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
