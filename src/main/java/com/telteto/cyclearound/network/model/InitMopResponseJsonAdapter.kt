/*
 * Converts InitMopResponse to and from a JSON object with the keys redirectUrl, resultCode and
 * txId. One nullable String adapter serves all three fields. fromJson fills whichever keys appear,
 * skips unknown ones, and never fails on a missing or null key; it leaves that field null instead.
 * toJson writes the three keys in a fixed order and rejects a null value outright.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter

class InitMopResponseJsonAdapter(moshi: Moshi) : JsonAdapter<InitMopResponse>() {

    /**
     * The index 0, 1 or 2 from selectName picks the field in fromJson, so this order must match
     * the when branches.
     */
    val options: JsonReader.Options =
        JsonReader.Options.of("redirectUrl", "resultCode", "txId")

    val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "redirectUrl")

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("InitMopResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): InitMopResponse {
        reader.beginObject()
        var redirectUrl: String? = null
        var resultCode: String? = null
        var txId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name: skip both the name and its value
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> redirectUrl = stringAdapter.fromJson(reader)
                1 -> resultCode = stringAdapter.fromJson(reader)
                // A repeated key overwrites the earlier value, so {"txId":"a","txId":"b"} gives
                // txId "b".
                2 -> txId = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return InitMopResponse(
            redirectUrl,
            resultCode,
            txId
        )
    }

    override fun toJson(writer: JsonWriter, value_: InitMopResponse?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("redirectUrl")
        stringAdapter.toJson(writer, value_.redirectUrl)
        writer.name("resultCode")
        stringAdapter.toJson(writer, value_.resultCode)
        writer.name("txId")
        stringAdapter.toJson(writer, value_.txId)
        writer.endObject()
    }
}
