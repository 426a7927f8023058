/*
 * Reads and writes TncsResponse as a JSON object with the single key results. A Moshi list adapter
 * for TncResponse decodes that key's array, so each entry goes through the TncResponse rules. The
 * result is built only once the object has closed. toJson rejects null and writes just results.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TncsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TncsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("results")

  private val resultsAdapter: JsonAdapter<List<TncResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TncResponse::class.java),
      emptySet(), "results")

  /**
   * Other keys are skipped, and a repeated results keeps the last array. An explicit null throws
   * at once, while a missing key throws after endObject.
   */
  override fun fromJson(reader: JsonReader): TncsResponse {
    var results: List<TncResponse>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> results = resultsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("results",
            "results", reader)
      }
    }
    reader.endObject()
    return TncsResponse(
        results = results ?: throw Util.missingProperty("results", "results", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: TncsResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("results")
    resultsAdapter.toJson(writer, value.results)
    writer.endObject()
  }

  override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter(").append("TncsResponse").append(')')
  }
}
