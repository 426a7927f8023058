/*
 * Converts a UserPasswordRequest to and from a JSON object with a single "password" string for
 * Moshi. fromJson reads names through the prebuilt options table, skips any other key, and fails
 * if "password" is absent or null. toJson writes that one key and rejects a null request.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserPasswordRequestJsonAdapter(moshi: Moshi) : JsonAdapter<UserPasswordRequest>() {
    /**
     * selectName returns index 0 of this table for "password" and -1 for any other name, which the
     * when branches below rely on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("password")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "password")

    override fun fromJson(reader: JsonReader): UserPasswordRequest {
        var password: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here at once, while a missing key is caught only
                // after endObject, by missingProperty.
                0 -> password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password", "password", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return UserPasswordRequest(
                password = password ?: throw Util.missingProperty("password", "password", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: UserPasswordRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("password")
        stringAdapter.toJson(writer, value_.password)
        writer.endObject()
    }

    /**
     * The capacity 41 is exactly the length of "GeneratedJsonAdapter(UserPasswordRequest)".
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("UserPasswordRequest").append(')')
    }
}
