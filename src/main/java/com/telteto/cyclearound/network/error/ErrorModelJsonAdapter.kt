/*
 * Reads and writes ErrorModel JSON through Moshi without reflecting over its properties. fromJson
 * matches each known key to a slot in options, decodes it with a shared nullable adapter and
 * records which keys appeared in a bit mask. The mask then decides between the plain constructor
 * and the Kotlin defaults constructor, which is looked up once and cached. toJson writes the seven
 * keys in a fixed order.
 */
package com.telteto.cyclearound.network.error

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ErrorModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ErrorModel>() {

        /**
         * Key order here fixes the indices selectName returns, which the when branches and mask
         * bits below depend on.
         */
        private val options = JsonReader.Options.of(
                "error",
                "exception",
                "exceptionCode",
                "message",
                "path",
                "status",
                "timeStamp")

    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java,
        emptySet(), "error")

    /**
     * Boxed Integer and Long types let JSON null decode to null instead of failing on a primitive.
     */
    private val nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType,
        emptySet(), "status")

    private val nullableLongAdapter = moshi.adapter<Long?>(Long::class.javaObjectType,
        emptySet(), "timeStamp")

    @Volatile
    private var constructorRef: Constructor<ErrorModel>? = null

    override fun fromJson(reader: JsonReader): ErrorModel {
        // Each field read clears its bit; bits still set select the constructor defaults
        var _mask0 = -1

        var error: String? = null
        var exception: String? = null
        var exceptionCode: String? = null
        var message: String? = null
        var path: String? = null
        var status: Int? = null
        var timeStamp: Long? = null
        reader.beginObject()
            while (reader.hasNext()) {
                when (reader.selectName(this.options)) {
                    -1 -> {
                        // Keys not in options are skipped along with their value, so extra fields
                        // in the body are ignored.
                        reader.skipName()
                        reader.skipValue()
                    }
                0 -> {
                        error = this.nullableStringAdapter.fromJson(reader)
                        _mask0 = _mask0 and 0x1.inv()
                }
                1 -> {
                        exception = this.nullableStringAdapter.fromJson(reader)
                        _mask0 = _mask0 and 0x2.inv()
                }
                2 -> {
                        exceptionCode = this.nullableStringAdapter.fromJson(reader)
                        _mask0 = _mask0 and 0x4.inv()
                }
                3 -> {
                        message = this.nullableStringAdapter.fromJson(reader)
                        _mask0 = _mask0 and 0x8.inv()
                }
                4 -> {
                        path = this.nullableStringAdapter.fromJson(reader)
                        _mask0 = _mask0 and 0x10.inv()
                }
                5 -> {
                        status = this.nullableIntAdapter.fromJson(reader)
                        _mask0 = _mask0 and 0x20.inv()
                }
                6 -> {
                        timeStamp = this.nullableLongAdapter.fromJson(reader)
                        _mask0 = _mask0 and 0x40.inv()
                }
                }
            }
        reader.endObject()
        // -128 is -1 with its low seven bits cleared, reached only when all seven keys were read;
        // e.g. if only message appeared the mask is -1 and not 0x8, which is -9, so decoding takes
        // the defaults path below.
        if (_mask0 == -128) {
            return ErrorModel(
                error,
                exception,
                exceptionCode,
                message,
                path,
                status,
                timeStamp
            )
        }
        @Suppress("UNCHECKED_CAST")
        val localConstructorRef = this.constructorRef ?: run {
            // Kotlin's synthetic defaults constructor takes the seven values plus an Int mask and
            // a marker; it is looked up on first need and cached in the @Volatile field.
            val localConstructorRef1 = ErrorModel::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaObjectType, Long::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = localConstructorRef1
            localConstructorRef1
        }
        // Bits still set in the mask make the constructor substitute each property's default, null
        // here; the marker argument is passed as null.
        return localConstructorRef.newInstance(
            error,
            exception,
            exceptionCode,
            message,
            path,
            status,
            timeStamp,
            _mask0,
            null
        )
    }

        override fun toJson(writer: JsonWriter, value: ErrorModel?) {
            if (value == null) {
                // A null top-level value is rejected; callers needing null must wrap the adapter
                // with nullSafe().
                throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            }

            // Whether null properties appear in the output depends on the writer's serializeNulls
            // setting.
            writer.beginObject()
            writer.name("error")
            this.nullableStringAdapter.toJson(writer, value.error)
            writer.name("exception")
            this.nullableStringAdapter.toJson(writer, value.exception)
            writer.name("exceptionCode")
            this.nullableStringAdapter.toJson(writer, value.exceptionCode)
            writer.name("message")
            this.nullableStringAdapter.toJson(writer, value.message)
            writer.name("path")
            this.nullableStringAdapter.toJson(writer, value.path)
            writer.name("status")
            this.nullableIntAdapter.toJson(writer, value.status)
            writer.name("timeStamp")
            this.nullableLongAdapter.toJson(writer, value.timeStamp)
            writer.endObject()
        }

        override fun toString(): String {
            // Produces GeneratedJsonAdapter(ErrorModel).
            return (buildString(capacity = 32) {
        append("GeneratedJsonAdapter")
        append('(')
        append("ErrorModel")
        append(')')
    })
        }
}
