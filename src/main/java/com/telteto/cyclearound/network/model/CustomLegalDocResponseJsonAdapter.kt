/*
 * Converts CustomLegalDocResponse to and from JSON while keeping the class's default values for
 * any key the input omits. fromJson records in a bitmask which of hubId and url were present. If
 * both were present, it calls the normal constructor. Otherwise it calls the Kotlin defaults
 * constructor through reflection, so an omitted field gets its default of -1 or null. That
 * constructor is looked up once and then cached in constructorRef.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import kotlin.jvm.internal.DefaultConstructorMarker
import com.squareup.moshi.JsonWriter
import java.lang.reflect.Constructor

/**
 * [com.squareup.moshi.JsonAdapter]
 * generated
 * for [CustomLegalDocResponse]
 */
public class CustomLegalDocResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CustomLegalDocResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "hubId",
        "url",
    )

    private val hubIdAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "hubId",
    )

    private val urlAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "url",
    )

    @Volatile
    private var constructorRef: Constructor<CustomLegalDocResponse>? = null

    public override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(")
        append("CustomLegalDocResponse")
        append(')')
    }

    public override fun fromJson(reader: JsonReader): CustomLegalDocResponse {
        reader.beginObject()
        var hubId: Int? = null
        var url: String? = null
        // The mask starts with every bit set. Bit 0 stands for hubId and bit 1 for url, and a bit
        // that is still set tells the defaults constructor to use the declared default for that
        // field.
        var mask0: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    hubId = hubIdAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, so an explicit "hubId":
                    // null gives null rather than the default -1.
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    url = urlAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFC is -1 with only its two low bits cleared, meaning both keys were seen. For
        // example, the input {"url":"a"} leaves mask0 at 0xFFFFFFFD with bit 0 still set, so the
        // reflective branch runs and hubId becomes -1.
        return if (mask0 == 0xFFFFFFFC.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            CustomLegalDocResponse(
                hubId = hubId,
                url = url,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<CustomLegalDocResponse> = this.constructorRef ?:
                CustomLegalDocResponse::class.java.getDeclaredConstructor(
                Int::class.javaObjectType,
                String::class.java,
                Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java,
                ).also { this.constructorRef = it }
            // The arguments follow the defaults constructor's parameter order: the two values,
            // then the mask, then null in the DefaultConstructorMarker slot. The null hubId passed
            // here is replaced by -1 whenever bit 0 is still set.
            localConstructor.newInstance(
                hubId,
                url,
                mask0,
                null,
            )
        }
    }

    public override fun toJson(writer: JsonWriter, value_: CustomLegalDocResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both keys are written on every call, with their current values and with no reference to
        // the mask.
        writer.beginObject()
        writer.name("hubId")
        hubIdAdapter.toJson(writer, value_.hubId)
        writer.name("url")
        urlAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
