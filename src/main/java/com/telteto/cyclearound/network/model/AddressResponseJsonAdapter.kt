/*
 * Converts AddressResponse to and from JSON, using one shared Moshi string adapter for all five
 * fields. Reading walks the object's names and matches each against a prebuilt option list. It
 * keeps each value in a local and builds the response once the object ends. Writing emits the same
 * five names in a fixed order.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter

@Suppress("unchecked_cast", "ConvertSecondaryConstructorToPrimary")
class AddressResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AddressResponse>() {
    /**
     * The index order here must match the when branches in fromJson: selectName returns 0 for
     * "city" through 4 for "streetAddress".
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "city", "country", "countryCode", "postalCode", "streetAddress"
    )

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "city"
    )

    override fun fromJson(reader: JsonReader): AddressResponse {
        reader.beginObject()

        var city: String? = null
        var country: String? = null
        var countryCode: String? = null
        var postalCode: String? = null
        var streetAddress: String? = null
        while (reader.hasNext()) {
            // Names not in the options return -1 and their values are skipped. A key that appears
            // twice keeps its last value, and a key never seen leaves its field null.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> city = stringAdapter.fromJson(reader)
                1 -> country = stringAdapter.fromJson(reader)
                2 -> countryCode = stringAdapter.fromJson(reader)
                3 -> postalCode = stringAdapter.fromJson(reader)
                4 -> streetAddress = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return AddressResponse(
            city = city,
            country = country,
            countryCode = countryCode,
            postalCode = postalCode,
            streetAddress = streetAddress
        )
    }

    override fun toJson(writer: JsonWriter, value_: AddressResponse?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("city")
        stringAdapter.toJson(writer, value_.city)
        writer.name("country")
        stringAdapter.toJson(writer, value_.country)
        writer.name("countryCode")
        stringAdapter.toJson(writer, value_.countryCode)
        writer.name("postalCode")
        stringAdapter.toJson(writer, value_.postalCode)
        writer.name("streetAddress")
        stringAdapter.toJson(writer, value_.streetAddress)
        writer.endObject()
    }

    /**
     * Capacity 37 equals the length of the appended text, so the builder never has to grow.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(AddressResponse)")
    }
}
