/*
 * Reads and writes RateResponse, whose three fields are all optional. fromJson routes "type",
 * "value" and "price" to nullable String, Int and Double adapters and ignores every other key. No
 * key is required, so {} parses to a response with all three fields null. toJson always writes all
 * three names and passes through whatever nulls the value holds.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RateResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RateResponse>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("type", "value", "price")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            kotlin.collections.emptySet(),
            "type",
        )

    /**
     * javaObjectType selects the boxed Integer class, so the looked-up adapter's type matches the
     * nullable Int property; the Double adapter below is obtained the same way.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            kotlin.collections.emptySet(),
            "value",
        )

    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(
            Double::class.javaObjectType,
            kotlin.collections.emptySet(),
            "price",
        )

    override fun fromJson(reader: JsonReader): RateResponse {
        var _type: String? = null
        var _value: Int? = null
        var _price: Double? = null
        reader.beginObject()
        // A repeated key keeps only its last value, and keys may come in any order.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    _type =
                        nullableStringAdapter.fromJson(
                            reader,
                        )
                1 -> _value = nullableIntAdapter.fromJson(reader)
                2 -> _price = nullableDoubleAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RateResponse(
            type = _type,
            value = _value,
            price = _price,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: RateResponse?,
    ) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.name("value")
        nullableIntAdapter.toJson(writer, value.value)
        writer.name("price")
        nullableDoubleAdapter.toJson(writer, value.price)
        writer.endObject()
    }

    /**
     * 34 equals 21 prefix characters plus 12 for the type name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(34) {
            append("GeneratedJsonAdapter(").append("RateResponse").append(')')
        }
}
