/*
 * Converts CompleteMopResponse to and from JSON with Moshi's streaming reader and writer. fromJson
 * walks the object's keys, matches each against options, hands the resultCode value to
 * resultCodeAdapter and then builds the data class. toJson writes that same single key back. The
 * String adapter is looked up once from the supplied Moshi instance when the adapter is
 * constructed, and every call reuses it.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter

/**
 * [com.squareup.moshi.JsonAdapter]
 * generated
 * for [CompleteMopResponse]
 */
public class CompleteMopResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CompleteMopResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "resultCode",
    )

    private val resultCodeAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "resultCode",
    )

    /**
     * Capacity 41 is the exact output length: 21 characters of prefix, 19 of class name and 1
     * closing parenthesis.
     */
    public override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(")
        append("CompleteMopResponse")
        append(')')
    }

    public override fun fromJson(reader: JsonReader): CompleteMopResponse {
        reader.beginObject()
        var resultCode: String? = null
        while (reader.hasNext()) {
            // selectName returns the position of the key in options, or -1 for any key not listed.
            // If resultCode appears twice, the later value overwrites the earlier one; if it is
            // absent, the property stays null.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    resultCode = resultCodeAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        return CompleteMopResponse(
            resultCode = resultCode,
        )
    }

    public override fun toJson(writer: JsonWriter, value_: CompleteMopResponse?) {
        // A null value is rejected rather than written as JSON null, so a caller that must write
        // null has to wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("resultCode")
        resultCodeAdapter.toJson(writer, value_.resultCode)
        writer.endObject()
    }
}
