/*
 * Converts BikeTypeResponse to and from JSON with Moshi's streaming reader and writer. Reading
 * matches each key against a prebuilt name table, decodes the four string fields through one
 * shared nullable string adapter, and skips unknown keys. Any field whose key is absent or null
 * stays null. Writing emits all four keys in a fixed order, nulls included.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BikeTypeResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BikeTypeResponse>() {
    /**
     * selectName returns a key's position in this list, so the order here must match the when
     * branches below: 0 is bikeModelImgS3Url and 3 is type.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "bikeModelImgS3Url",
            "brand",
            "model",
            "type",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "bikeModelImgS3Url",
        )

    @Suppress("nullable")
    override fun fromJson(reader: JsonReader): BikeTypeResponse {
        var bikeModelImgS3Url: String? = null
        var brand: String? = null
        var model: String? = null
        var type: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> bikeModelImgS3Url =
                    nullableStringAdapter.fromJson(
                        reader,
                    )

                1 -> brand = nullableStringAdapter.fromJson(reader)

                2 -> model = nullableStringAdapter.fromJson(reader)

                3 -> type = nullableStringAdapter.fromJson(reader)

                -1 -> {
                    // selectName returns -1 without consuming an unmatched name, so both skips are
                    // needed; a key such as "color" is simply dropped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BikeTypeResponse(
            bikeModelImgS3Url = bikeModelImgS3Url,
            brand = brand,
            model = model,
            type = type,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: BikeTypeResponse?,
    ) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("bikeModelImgS3Url")
        nullableStringAdapter.toJson(
            writer,
            value.bikeModelImgS3Url,
        )
        writer.name("brand")
        nullableStringAdapter.toJson(
            writer,
            value.brand,
        )
        writer.name("model")
        nullableStringAdapter.toJson(
            writer,
            value.model,
        )
        writer.name("type")
        nullableStringAdapter.toJson(
            writer,
            value.type,
        )
        writer.endObject()
    }

    /**
     * The capacity 38 is the exact result length: 21 for "GeneratedJsonAdapter(", 16 for
     * "BikeTypeResponse" and 1 for the closing parenthesis.
     */
    override fun toString(): String =
        buildString(38) {
            append("GeneratedJsonAdapter(").append("BikeTypeResponse").append(')')
        }
}
