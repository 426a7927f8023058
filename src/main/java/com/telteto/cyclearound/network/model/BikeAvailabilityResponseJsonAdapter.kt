/*
 * Converts BikeAvailabilityResponse to and from JSON; date and availabilityLevel are required and
 * closingDay is optional. fromJson gathers values in locals and records in a bit mask whether
 * closingDay was seen. It then calls the normal constructor, or, when the default must apply, a
 * synthetic constructor found by reflection. That constructor is looked up once and cached in
 * constructorRef. toJson always writes all three keys.
 */
package com.telteto.cyclearound.network.model

import com.telteto.cyclearound.domain.model.AvailabilityLevel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import java.time.LocalDate
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

@Suppress("unchecked_cast", "ConvertSecondaryConstructorToPrimary")
class BikeAvailabilityResponseJsonAdapter(moshi: Moshi) : JsonAdapter<BikeAvailabilityResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "date", "availabilityLevel", "closingDay"
    )

    private val dateAdapter: JsonAdapter<LocalDate> = moshi.adapter(
        LocalDate::class.java, emptySet(), "date"
    )
    private val availabilityLevelAdapter: JsonAdapter<AvailabilityLevel> = moshi.adapter(
        AvailabilityLevel::class.java, emptySet(), "availabilityLevel"
    )
    /**
     * The lookup name is the Kotlin property isClosingDay, while the JSON key that is read and
     * written is closingDay.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java, emptySet(), "isClosingDay"
    )

    @Volatile
    private var constructorRef: Constructor<BikeAvailabilityResponse>? = null

    override fun fromJson(reader: JsonReader): BikeAvailabilityResponse {
        // Starts at false, not null, because it is passed to a primitive boolean parameter on the
        // reflective path even when the key is absent.
        var closingDay: Boolean? = false
        reader.beginObject()

        // Each set bit tells the synthetic constructor to use the default for that parameter. The
        // value -1 sets every bit, and only bit 2 (isClosingDay) has a default.
        var mask0 = -1
        var date: LocalDate? = null
        var availabilityLevel: AvailabilityLevel? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    date = dateAdapter.fromJson(reader)
                    // An explicit JSON null is rejected here. A missing key is a separate case,
                    // caught after the loop.
                    if (date == null) {
                        throw Util.unexpectedNull(
                            "date", "date", reader
                        )
                    }
                }
                1 -> {
                    availabilityLevel = availabilityLevelAdapter.fromJson(reader)
                    if (availabilityLevel == null) {
                        throw Util.unexpectedNull(
                            "availabilityLevel", "availabilityLevel", reader
                        )
                    }
                }
                2 -> {
                    closingDay = booleanAdapter.fromJson(reader)
                    if (closingDay == null) {
                        throw Util.unexpectedNull(
                            "isClosingDay", "closingDay", reader
                        )
                    }
                    // ANDing -1 with 0xFFFFFFFB clears bit 2 (value 4), so mask0 equals 0xFFFFFFFB
                    // exactly when closingDay was read.
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
            }
        }
        reader.endObject()
        // For example, an object with date and availabilityLevel but no closingDay leaves mask0 at
        // -1, so the else branch runs and isClosingDay gets its default of false.
        return if (mask0 == 0xFFFFFFFB.toInt()) {
            // All parameters with defaults are provided, so the primary constructor is called directly
            BikeAvailabilityResponse(
                date = date ?: throw Util.missingProperty(
                    "date", "date", reader
                ),
                availabilityLevel = availabilityLevel ?: throw Util.missingProperty(
                    "availabilityLevel", "availabilityLevel", reader
                ),
                isClosingDay = closingDay as Boolean
            )
        } else {
            // Reflectively invoke the synthetic constructor that applies default arguments.
            @Suppress("RemoveExplicitTypeArguments")
            val localConstructor: Constructor<BikeAvailabilityResponse> =
                    ((constructorRef) ?: BikeAvailabilityResponse::class.java.getDeclaredConstructor(
                        LocalDate::class.java, AvailabilityLevel::class.java, Boolean::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also {
                        constructorRef = it
                    })
            // The trailing null fills the DEFAULT_CONSTRUCTOR_MARKER parameter. A missing date or
            // availabilityLevel still throws before the call.
            localConstructor.newInstance(
                date ?: throw Util.missingProperty(
                    "date", "date", reader
                ),
                availabilityLevel ?: throw Util.missingProperty(
                    "availabilityLevel", "availabilityLevel", reader
                ),
                closingDay,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: BikeAvailabilityResponse?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("date")
        dateAdapter.toJson(writer, value_.date)
        writer.name("availabilityLevel")
        availabilityLevelAdapter.toJson(writer, value_.availabilityLevel)
        writer.name("closingDay")
        booleanAdapter.toJson(writer, value_.isClosingDay)
        writer.endObject()
    }

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(BikeAvailabilityResponse)")
    }
}
