/*
 * Reads and writes a HubTncResponse as a JSON object with the keys mainText, toogle1Text and
 * toogle2Text, using Moshi's streaming reader and writer. fromJson matches each key against
 * options, hands its value to the single nullable String adapter, and builds the response from
 * whatever it collected. toJson writes the three keys in a fixed order. All three values are
 * optional, so an absent or null key ends up as null.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter

class HubTncResponseJsonAdapter(moshi: Moshi) : JsonAdapter<HubTncResponse>() {

    /**
     * Key order here fixes the indexes 0, 1 and 2 that selectName returns in fromJson, so
     * reordering this list without the when branches would swap the fields.
     */
    val options: JsonReader.Options =
        JsonReader.Options.of("mainText", "toogle1Text", "toogle2Text")

    val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "mainText")

    override fun toString(): String = buildString(36) { append("GeneratedJsonAdapter(").append("HubTncResponse").append(')') }

    override fun fromJson(reader: JsonReader): HubTncResponse {
        reader.beginObject()
        var mainText: String? = null
        var toggle1Text: String? = null
        var toggle2Text: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name: skip both the name and its value
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> mainText = stringAdapter.fromJson(reader)
                1 -> toggle1Text = stringAdapter.fromJson(reader)
                2 -> toggle2Text = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return HubTncResponse(
            mainText,
            toggle1Text,
            toggle2Text
        )
    }

    override fun toJson(writer: JsonWriter, value_: HubTncResponse?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("mainText")
        stringAdapter.toJson(writer, value_.mainText)
        writer.name("toogle1Text")
        stringAdapter.toJson(writer, value_.toggle1Text)
        writer.name("toogle2Text")
        stringAdapter.toJson(writer, value_.toggle2Text)
        writer.endObject()
    }
}
