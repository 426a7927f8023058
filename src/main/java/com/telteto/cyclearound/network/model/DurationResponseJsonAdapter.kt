/*
 * Converts DurationResponse to and from a JSON object. fromJson matches each name against the
 * options table and reads its value through one shared nullable Int adapter, skipping unknown
 * names. No key is required, so absent ones stay null. toJson writes all four keys in a fixed
 * order.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DurationResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DurationResponse>() {
    /**
     * "days" must stay at index 0 through "weeks" at 3, because the when branches in fromJson test
     * those indexes.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("days", "hours", "minutes", "weeks")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "days")

    override fun fromJson(reader: JsonReader): DurationResponse {
        reader.beginObject()
        var days: Int? = null
        var hours: Int? = null
        var minutes: Int? = null
        var weeks: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value, and a fractional number such as 1.5
                // makes the reader throw.
                0 -> days = nullableIntAdapter.fromJson(reader)
                1 -> hours = nullableIntAdapter.fromJson(reader)
                2 -> minutes = nullableIntAdapter.fromJson(reader)
                3 -> weeks = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name: skip both the name and its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DurationResponse(days, hours, minutes, weeks)
    }

    override fun toJson(writer: JsonWriter, value_: DurationResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("days")
        // Null parts still go to the writer, whose serializeNulls setting decides whether the key
        // appears.
        nullableIntAdapter.toJson(writer, value_.days)
        writer.name("hours")
        nullableIntAdapter.toJson(writer, value_.hours)
        writer.name("minutes")
        nullableIntAdapter.toJson(writer, value_.minutes)
        writer.name("weeks")
        nullableIntAdapter.toJson(writer, value_.weeks)
        writer.endObject()
    }

    /**
     * Capacity 38 is the exact length: 21 prefix characters, 16 for the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String =
        buildString(38) { append("GeneratedJsonAdapter(").append("DurationResponse").append(')') }
}
