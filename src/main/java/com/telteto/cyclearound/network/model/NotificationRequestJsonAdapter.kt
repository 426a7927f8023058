/*
 * Parses and writes NotificationRequest, using one String adapter for both "deviceToken" and "os".
 * fromJson gathers the two keys in any order and skips others. It then applies these rules:
 * deviceToken must be present and non-null, while os falls back to "ANDROID" only when the key is
 * absent. toJson always writes both keys.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class NotificationRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NotificationRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("deviceToken", "os")

    /**
     * The "deviceToken" label is only the name passed with the lookup; the same adapter also
     * serves the os field.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            kotlin.collections.emptySet(),
            "deviceToken",
        )

    override fun fromJson(reader: JsonReader): NotificationRequest {
        var _deviceToken: String? = null
        var _os: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    _deviceToken =
                        stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull(
                                "deviceToken",
                                "deviceToken",
                                reader,
                            )
                // Unlike absence, an explicit null for os is an error, so
                // {"deviceToken":"t","os":null} fails while {"deviceToken":"t"} yields os
                // "ANDROID".
                1 -> _os = stringAdapter.fromJson(reader) ?: throw unexpectedNull("os", "os", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NotificationRequest(
            deviceToken =
                _deviceToken ?: throw missingProperty(
                    "deviceToken",
                    "deviceToken",
                    reader,
                ),
            os = _os ?: "ANDROID",
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: NotificationRequest?,
    ) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("deviceToken")
        stringAdapter.toJson(writer, value.deviceToken)
        writer.name("os")
        stringAdapter.toJson(writer, value.os)
        writer.endObject()
    }

    /**
     * 41 matches the final length: 21 characters of prefix, 19 for the class name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("NotificationRequest").append(')')
        }
}
