/*
 * Converts a JSON object with up to six known keys to a MopResponse and back, using a
 * Moshi-supplied MopType adapter for "type" and one shared String adapter for the other five.
 * fromJson walks the object key by key, matches each name against the options table, stores the
 * value in a local, and builds the result once the object is closed. No key is checked for
 * absence, so a missing key leaves that property null. toJson writes all six names in a fixed
 * order.
 */
package com.telteto.cyclearound.network.model

import com.telteto.cyclearound.domain.model.MopType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MopResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MopResponse>() {
    /**
     * Order matters: selectName returns a key's index in this list, and the when branches in
     * fromJson rely on those indexes, so adding or reordering names means updating both.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("type", "email", "maskedPan", "expDate", "firstName", "lastName")

    private val typeAdapter: JsonAdapter<MopType> =
        moshi.adapter(
            MopType::class.java,
            kotlin.collections.emptySet(),
            "type",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            kotlin.collections.emptySet(),
            "email",
        )

    override fun fromJson(reader: JsonReader): MopResponse {
        var _type: MopType? = null
        var _email: String? = null
        var _maskedPan: String? = null
        var _expDate: String? = null
        var _firstName: String? = null
        var _lastName: String? = null
        reader.beginObject()
        // A repeated key overwrites the earlier value, so the last occurrence wins; an unmatched
        // name gives -1 and is skipped along with its value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> _type = typeAdapter.fromJson(reader)
                1 -> _email = stringAdapter.fromJson(reader)
                2 -> _maskedPan = stringAdapter.fromJson(reader)
                3 -> _expDate = stringAdapter.fromJson(reader)
                4 -> _firstName = stringAdapter.fromJson(reader)
                5 -> _lastName = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MopResponse(
            type = _type,
            email = _email,
            maskedPan = _maskedPan,
            expDate = _expDate,
            firstName = _firstName,
            lastName = _lastName,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: MopResponse?,
    ) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("type")
        typeAdapter.toJson(writer, value.type)
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.name("maskedPan")
        stringAdapter.toJson(writer, value.maskedPan)
        writer.name("expDate")
        stringAdapter.toJson(writer, value.expDate)
        writer.name("firstName")
        stringAdapter.toJson(writer, value.firstName)
        writer.name("lastName")
        stringAdapter.toJson(writer, value.lastName)
        writer.endObject()
    }

    /**
     * Capacity 33 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(", 11
     * for the type name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(33) {
            append("GeneratedJsonAdapter(").append("MopResponse").append(')')
        }
}
