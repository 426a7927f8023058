/*
 * Converts NotificationsRequest to and from a JSON object carrying a required "notificationIds"
 * array of integers. Parsing skips every other key and reports a JSON null for the array at once.
 * A missing array is reported only after the object has been closed. Writing emits the single key
 * and delegates the list to Moshi's list adapter.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class NotificationsRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NotificationsRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("notificationIds")

    /**
     * Integer::class.java gives the boxed element type, since a Java generic list cannot be
     * parameterized with primitive int.
     */
    private val intListAdapter: JsonAdapter<List<Int>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Integer::class.java),
            kotlin.collections.emptySet(),
            "notificationIds",
        )

    override fun fromJson(reader: JsonReader): NotificationsRequest {
        var notificationIds: List<Int>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    notificationIds =
                        intListAdapter.fromJson(reader)
                            ?: throw unexpectedNull(
                                "notificationIds",
                                "notificationIds",
                                reader,
                            )
                -1 -> {
                    // Unrecognised keys are discarded together with their values, so
                    // {"notificationIds":[1,2],"extra":true} yields ids [1, 2].
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NotificationsRequest(
            notificationIds =
                notificationIds ?: throw missingProperty(
                    "notificationIds",
                    "notificationIds",
                    reader,
                ),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: NotificationsRequest?,
    ) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("notificationIds")
        intListAdapter.toJson(writer, value.notificationIds)
        writer.endObject()
    }

    /**
     * 42 counts 21 prefix characters, 20 for the type name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("NotificationsRequest").append(')')
        }
}
