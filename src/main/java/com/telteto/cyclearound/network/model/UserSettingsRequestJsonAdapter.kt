/*
 * Converts UserSettingsRequest to and from JSON, and both keys are required. Reading rejects a
 * null value as soon as it is read, and it reports any key still absent once the object closes.
 * Writing always emits both keys in order.
 */
package com.telteto.cyclearound.network.model

import com.telteto.cyclearound.domain.model.MeasurementSystem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserSettingsRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserSettingsRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("notifications",
        "measurementSystem")

    /**
     * The primitive boolean class is used because notifications cannot be null; a null result is
     * caught in fromJson.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "notifications")

    private val measurementSystemAdapter: JsonAdapter<MeasurementSystem> =
        moshi.adapter(MeasurementSystem::class.java, emptySet(), "measurementSystem")

    override fun fromJson(reader: JsonReader): UserSettingsRequest {
        var notifications: Boolean? = null
        var measurementSystem: MeasurementSystem? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null here fails at once through unexpectedNull rather than waiting for
                // the missing-key check; if the key repeats, the later value wins.
                0 -> notifications = booleanAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("notifications", "notifications", reader)
                1 -> measurementSystem = measurementSystemAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("measurementSystem", "measurementSystem", reader)
            }
        }
        reader.endObject()
        // A local still null at this point means its key never appeared, so missingProperty
        // reports it; the unknown keys skipped above never affect this.
        return UserSettingsRequest(
            notifications = notifications ?:
                throw Util.missingProperty("notifications", "notifications", reader),
            measurementSystem = measurementSystem ?:
                throw Util.missingProperty("measurementSystem", "measurementSystem", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: UserSettingsRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("notifications")
        booleanAdapter.toJson(writer, value.notifications)
        writer.name("measurementSystem")
        measurementSystemAdapter.toJson(writer, value.measurementSystem)
        writer.endObject()
    }

    /**
     * 41 is the exact result length: 21 prefix characters, 19 for UserSettingsRequest and 1 for
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("UserSettingsRequest")
        append(')')
    }
}
