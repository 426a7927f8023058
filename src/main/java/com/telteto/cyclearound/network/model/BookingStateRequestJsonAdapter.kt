/*
 * Converts BookingStateRequest to and from JSON. fromJson rejects an explicit null for any of the
 * four non-null properties while reading, and a missing one once the object ends. It also records
 * in a bit mask which of the defaulted properties (rating, bikeRating) appeared. If both appeared,
 * it calls the constructor directly. Otherwise it calls the Kotlin defaults constructor through
 * reflection so the absent ones get their declared defaults, and caches that Constructor in a
 * volatile field reused across calls. toJson writes all six keys.
 */
package com.telteto.cyclearound.network.model

import com.telteto.cyclearound.domain.entity.BookingState
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BookingStateRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BookingStateRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("cornerId", "startedAt",
      "stoppedAt", "status", "rating", "bikeRating")

  /**
   * Plain Int adapter for the non-null cornerId; the nullable ratings use the boxed integerAdapter
   * below.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "cornerId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "startedAt")

  private val bookingStateAdapter: JsonAdapter<BookingState> =
      moshi.adapter(BookingState::class.java, emptySet(), "status")

  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "rating")

  @Volatile
  private var constructorRef: Constructor<BookingStateRequest>? = null

  /**
   * The capacity of 41 is 21 characters of prefix, 19 of class name and 1 closing parenthesis.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("BookingStateRequest").append(')') }

  override fun fromJson(reader: JsonReader): BookingStateRequest {
    var cornerId: Int? = null
    var startedAt: String? = null
    var stoppedAt: String? = null
    var status: BookingState? = null
    var rating: Int? = null
    var bikeRating: Int? = null
    // Every bit starts set, meaning "use the default". Bits 4 (0x10) and 5 (0x20) belong to rating
    // and bikeRating, the fifth and sixth constructor parameters counting from bit 0.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null for cornerId fails here at once through unexpectedNull, which names
          // the property and the reader's path.
          cornerId = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("cornerId", "cornerId", reader)
        }
        1 -> {
          startedAt = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("startedAt", "startedAt", reader)
        }
        2 -> {
          stoppedAt = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("stoppedAt", "stoppedAt", reader)
        }
        3 -> {
          status = bookingStateAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("status", "status", reader)
        }
        4 -> {
          // A JSON null for rating still clears the bit, so null is passed explicitly instead of
          // using the default.
          rating = integerAdapter.fromJson(reader)
          // Clear the bit so the default for this parameter is not applied
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          bikeRating = integerAdapter.fromJson(reader)
          // Clear the bit so the default for this parameter is not applied
          mask0 = mask0 and 0x00000020.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    @Suppress("DEPRECATION")
    return if (mask0 == 0xffffffcf.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      BookingStateRequest(
          cornerId = cornerId ?: throw Util.missingProperty("cornerId", "cornerId", reader),
          startedAt = startedAt ?: throw Util.missingProperty("startedAt", "startedAt", reader),
          stoppedAt = stoppedAt ?: throw Util.missingProperty("stoppedAt", "stoppedAt", reader),
          status = status ?: throw Util.missingProperty("status", "status", reader),
          rating = rating,
          bikeRating = bikeRating
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (includes the mask and
      // [DefaultConstructorMarker] params)
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<BookingStateRequest> = this.constructorRef ?:
          BookingStateRequest::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          String::class.java, String::class.java, BookingState::class.java,
          Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing null fills the marker slot. The mask tells the constructor which of the last
      // two arguments to replace with defaults.
      localConstructor.newInstance(
          cornerId ?: throw Util.missingProperty("cornerId", "cornerId", reader),
          startedAt ?: throw Util.missingProperty("startedAt", "startedAt", reader),
          stoppedAt ?: throw Util.missingProperty("stoppedAt", "stoppedAt", reader),
          status ?: throw Util.missingProperty("status", "status", reader),
          rating,
          bikeRating,
          mask0,
          null
      )
    }
  }

  /**
   * Writes the six keys in declaration order. rating and bikeRating go through the nullable
   * adapter, so a null value is passed on rather than rejected.
   */
  override fun toJson(writer: JsonWriter, value_: BookingStateRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cornerId")
    intAdapter.toJson(writer, value_.cornerId)
    writer.name("startedAt")
    stringAdapter.toJson(writer, value_.startedAt)
    writer.name("stoppedAt")
    stringAdapter.toJson(writer, value_.stoppedAt)
    writer.name("status")
    bookingStateAdapter.toJson(writer, value_.status)
    writer.name("rating")
    integerAdapter.toJson(writer, value_.rating)
    writer.name("bikeRating")
    integerAdapter.toJson(writer, value_.bikeRating)
    writer.endObject()
  }
}
