/*
 * Converts BikeResponse to and from JSON. It hands the nested bikeModel and corner objects to
 * their own Moshi adapters and the four string fields to one shared string adapter. fromJson reads
 * keys in any order into locals, skips unknown ones, and builds the response after the object
 * ends. toJson writes all seven keys in the fixed options order.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter

@Suppress("unchecked_cast", "ConvertSecondaryConstructorToPrimary")
class BikeResponseJsonAdapter(moshi: Moshi) : JsonAdapter<BikeResponse>() {
    /**
     * The order must match the when branches: selectName returns 0 for bikeModel through 6 for
     * status.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "bikeModel", "chassis", "corner", "id", "serialNumber", "ringLockUid", "status"
    )

    private val bikeModelAdapter: JsonAdapter<BikeTypeResponse?> = moshi.adapter(
        BikeTypeResponse::class.java, emptySet(), "bikeModel"
    )
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "chassis"
    )
    private val nullableCornerResponseAdapter: JsonAdapter<CornerResponse?> = moshi.adapter(
        CornerResponse::class.java, emptySet(), "corner"
    )
    /**
     * Uses the boxed Integer type so that a JSON null or a missing id can be held as null, which a
     * primitive int adapter would reject.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, emptySet(), "id"
    )

    override fun fromJson(reader: JsonReader): BikeResponse {
        reader.beginObject()

        var bikeModel: BikeTypeResponse? = null
        var chassis: String? = null
        var corner: CornerResponse? = null
        var id: Int? = null
        var serialNumber: String? = null
        var ringLockUid: String? = null
        var status: String? = null
        while (reader.hasNext()) {
            // Each field starts null, so a key that never appears leaves it null, and a repeated
            // key keeps its last value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> bikeModel = bikeModelAdapter.fromJson(reader)
                1 -> chassis = stringAdapter.fromJson(reader)
                2 -> corner = nullableCornerResponseAdapter.fromJson(reader)
                3 -> id = nullableIntAdapter.fromJson(reader)
                4 -> serialNumber = stringAdapter.fromJson(reader)
                5 -> ringLockUid = stringAdapter.fromJson(reader)
                6 -> status = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return BikeResponse(
            bikeModel = bikeModel,
            chassis = chassis,
            corner = corner,
            id = id,
            serialNumber = serialNumber,
            ringLockUid = ringLockUid,
            status = status
        )
    }

    override fun toJson(writer: JsonWriter, value_: BikeResponse?) {
        // A null response throws instead of writing JSON null; callers that need null output must
        // wrap the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("bikeModel")
        bikeModelAdapter.toJson(writer, value_.bikeModel)
        writer.name("chassis")
        stringAdapter.toJson(writer, value_.chassis)
        writer.name("corner")
        nullableCornerResponseAdapter.toJson(writer, value_.corner)
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.name("serialNumber")
        stringAdapter.toJson(writer, value_.serialNumber)
        writer.name("ringLockUid")
        stringAdapter.toJson(writer, value_.ringLockUid)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.endObject()
    }

    /**
     * Capacity 34 is the length of the appended text: 21 for "GeneratedJsonAdapter(", 12 for
     * "BikeResponse" and 1 for ")".
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(BikeResponse)")
    }
}
