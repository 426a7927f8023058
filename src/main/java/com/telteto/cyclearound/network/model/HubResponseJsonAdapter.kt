/*
 * Maps HubResponse to and from a JSON object of eleven optional keys. fromJson starts every field
 * at null and fills each one whose key appears. Fields of the same type share one of seven
 * adapters. It skips unknown keys and never throws for a missing key. toJson writes all eleven
 * keys in the same order as the options table.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class HubResponseJsonAdapter(moshi: Moshi) : JsonAdapter<HubResponse>() {
    /**
     * Each position here is the index that fromJson tests, so the pairing must be kept. "address"
     * at index 7 is the only key whose property has another name, addressResponse.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("corners", "hubCode", "id", "flat", "name",
        "askMop", "tnc", "address", "isActive", "timezone", "rateList")

    private val listOfCornerResponseAdapter: JsonAdapter<List<CornerResponse>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CornerResponse::class.java), emptySet(), "corners")

    /**
     * Shared by hubCode, name and timezone; the name passed here is only the first of them.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "hubCode")

    private val intAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    /**
     * Shared by flat, askMop and isActive.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "flat")

    private val hubTncResponseAdapter: JsonAdapter<HubTncResponse?> =
        moshi.adapter(HubTncResponse::class.java, emptySet(), "tnc")

    private val addressResponseAdapter: JsonAdapter<AddressResponse?> =
        moshi.adapter(AddressResponse::class.java, emptySet(), "addressResponse")

    private val listOfRateResponseAdapter: JsonAdapter<List<RateResponse>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RateResponse::class.java), emptySet(), "rateList")

    /**
     * Because every field is optional, a body of {} yields a HubResponse with all eleven
     * properties null.
     */
    override fun fromJson(reader: JsonReader): HubResponse {
        reader.beginObject()
        var corners: List<CornerResponse>? = null
        var hubCode: String? = null
        var id: Int? = null
        var flat: Boolean? = null
        var name: String? = null
        var askMop: Boolean? = null
        var tnc: HubTncResponse? = null
        var addressResponse: AddressResponse? = null
        var isActive: Boolean? = null
        var timezone: String? = null
        var rateList: List<RateResponse>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> corners = listOfCornerResponseAdapter.fromJson(reader)
                1 -> hubCode = stringAdapter.fromJson(reader)
                2 -> id = intAdapter.fromJson(reader)
                // A JSON null leaves the field null, while a non-boolean such as "yes" makes the
                // reader throw.
                3 -> flat = booleanAdapter.fromJson(reader)
                4 -> name = stringAdapter.fromJson(reader)
                5 -> askMop = booleanAdapter.fromJson(reader)
                6 -> tnc = hubTncResponseAdapter.fromJson(reader)
                7 -> addressResponse = addressResponseAdapter.fromJson(reader)
                8 -> isActive = booleanAdapter.fromJson(reader)
                9 -> timezone = stringAdapter.fromJson(reader)
                10 -> rateList = listOfRateResponseAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name: skip both the name and its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are positional, so their order must follow the constructor's declaration
        // order. Swapping two of the same type, such as hubCode and name, would still compile but
        // mix up the values.
        return HubResponse(corners, hubCode, id, flat, name, askMop, tnc, addressResponse, isActive, timezone,
            rateList)
    }

    override fun toJson(writer: JsonWriter, value_: HubResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("corners")
        listOfCornerResponseAdapter.toJson(writer, value_.corners)
        writer.name("hubCode")
        stringAdapter.toJson(writer, value_.hubCode)
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("flat")
        booleanAdapter.toJson(writer, value_.flat)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("askMop")
        booleanAdapter.toJson(writer, value_.askMop)
        writer.name("tnc")
        hubTncResponseAdapter.toJson(writer, value_.tnc)
        writer.name("address")
        // The property addressResponse is written back under the key "address", matching what
        // fromJson reads.
        addressResponseAdapter.toJson(writer, value_.addressResponse)
        writer.name("isActive")
        booleanAdapter.toJson(writer, value_.isActive)
        writer.name("timezone")
        stringAdapter.toJson(writer, value_.timezone)
        writer.name("rateList")
        listOfRateResponseAdapter.toJson(writer, value_.rateList)
        writer.endObject()
    }

    /**
     * Capacity 33 equals the string length: 21 prefix characters, 11 for the class name and one
     * parenthesis.
     */
    override fun toString(): String =
        buildString(33) { append("GeneratedJsonAdapter(").append("HubResponse").append(')') }
}
