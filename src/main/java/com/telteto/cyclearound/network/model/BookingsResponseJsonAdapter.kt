/*
 * Reads and writes BookingsResponse, whose only key, "results", holds a list of bookings. A Moshi
 * adapter for List<BookingResponse> decodes the list, handing each element to the booking adapter.
 * A missing "results" key leaves results null, and unknown keys are skipped.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class BookingsResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BookingsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("results")

  /**
   * newParameterizedType keeps the element type, so the list adapter decodes each element as
   * BookingResponse; a raw List class would lose that type.
   */
  private val resultsAdapter: JsonAdapter<List<BookingResponse>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BookingResponse::class.java),
      emptySet(), "results")

  /**
   * The capacity of 38 is 21 characters of prefix, 16 of class name and 1 closing parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("BookingsResponse").append(')') }

  override fun fromJson(reader: JsonReader): BookingsResponse {
    var results: List<BookingResponse>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> results = resultsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BookingsResponse(
        results = results
    )
  }

  override fun toJson(writer: JsonWriter, value_: BookingsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("results")
    resultsAdapter.toJson(writer, value_.results)
    writer.endObject()
  }
}
