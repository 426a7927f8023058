/*
 * Reads and writes CornerResponse as a JSON object through Moshi. The constructor resolves
 * adapters once, one for each distinct value type. The String adapter therefore serves hubId,
 * hubName, name and imageUrl, and the Double adapter serves both coordinates. fromJson collects
 * values into local variables that start as null, choosing the target by each key's position in
 * options, and calls the constructor once at the end. toJson emits all nine keys in the same order
 * as options.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter

/**
 * [com.squareup.moshi.JsonAdapter]
 * generated
 * for [CornerResponse]
 */
public class CornerResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CornerResponse>() {

    /**
     * Order matters here because the when branches in fromJson use these positions: index 0 is
     * address and index 8 is imageUrl. The spellings address and favorite are the JSON keys, not
     * the Kotlin property names.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "address",
        "hubId",
        "hubName",
        "id",
        "latitude",
        "longitude",
        "name",
        "favorite",
        "imageUrl",
    )

    /**
     * Nested address objects go to whichever AddressResponse adapter the Moshi instance provides.
     */
    private val addressResponseAdapter: JsonAdapter<AddressResponse?> = moshi.adapter(
        AddressResponse::class.java,
        emptySet(),
        "addressResponse",
    )

    /**
     * This one String adapter is reused for hubId, hubName, name and imageUrl, both when reading
     * and when writing.
     */
    private val hubIdAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "hubId",
    )

    /**
     * javaObjectType gives the boxed Integer class, which matches the nullable id property.
     */
    private val idAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "id",
    )

    /**
     * This adapter is shared by latitude and longitude, which are both nullable Doubles.
     */
    private val latitudeAdapter: JsonAdapter<Double?> = moshi.adapter(
        Double::class.javaObjectType,
        emptySet(),
        "latitude",
    )

    private val favoriteAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "favourite",
    )

    /**
     * Capacity 36 is 21 prefix characters, 14 for CornerResponse and 1 for the parenthesis.
     */
    public override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(")
        append("CornerResponse")
        append(')')
    }

    public override fun fromJson(reader: JsonReader): CornerResponse {
        reader.beginObject()
        var addressResponse: AddressResponse? = null
        var hubId: String? = null
        var hubName: String? = null
        var id: Int? = null
        var latitude: Double? = null
        var longitude: Double? = null
        var name: String? = null
        var favorite: Boolean? = null
        var imageUrl: String? = null
        while (reader.hasNext()) {
            // An unrecognised key is skipped together with its whole value, even when that value
            // is nested. A key that appears twice keeps its last value, and an absent key leaves
            // its property null.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    addressResponse = addressResponseAdapter.fromJson(reader)
                }

                1 -> {
                    hubId = hubIdAdapter.fromJson(reader)
                }

                2 -> {
                    hubName = hubIdAdapter.fromJson(reader)
                }

                3 -> {
                    id = idAdapter.fromJson(reader)
                }

                4 -> {
                    latitude = latitudeAdapter.fromJson(reader)
                }

                5 -> {
                    longitude = latitudeAdapter.fromJson(reader)
                }

                6 -> {
                    name = hubIdAdapter.fromJson(reader)
                }

                7 -> {
                    // The JSON key favorite, at index 7, fills the local favorite, which is passed
                    // to the favourite property below.
                    favorite = favoriteAdapter.fromJson(reader)
                }

                8 -> {
                    imageUrl = hubIdAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        return CornerResponse(
            addressResponse = addressResponse,
            hubId = hubId,
            hubName = hubName,
            id = id,
            latitude = latitude,
            longitude = longitude,
            name = name,
            favourite = favorite,
            imageUrl = imageUrl,
        )
    }

    public override fun toJson(writer: JsonWriter, value_: CornerResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, including those whose value is null. Null values are passed to the
        // property adapters as they are.
        writer.beginObject()
        writer.name("address")
        addressResponseAdapter.toJson(writer, value_.addressResponse)
        writer.name("hubId")
        hubIdAdapter.toJson(writer, value_.hubId)
        writer.name("hubName")
        hubIdAdapter.toJson(writer, value_.hubName)
        writer.name("id")
        idAdapter.toJson(writer, value_.id)
        writer.name("latitude")
        latitudeAdapter.toJson(writer, value_.latitude)
        writer.name("longitude")
        latitudeAdapter.toJson(writer, value_.longitude)
        writer.name("name")
        hubIdAdapter.toJson(writer, value_.name)
        writer.name("favorite")
        favoriteAdapter.toJson(writer, value_.favourite)
        writer.name("imageUrl")
        hubIdAdapter.toJson(writer, value_.imageUrl)
        writer.endObject()
    }
}
