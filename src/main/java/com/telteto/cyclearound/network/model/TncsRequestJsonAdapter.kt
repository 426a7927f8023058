/*
 * Reads and writes TncsRequest as a JSON object with the single key tncs. A Moshi list adapter for
 * TncRequest converts that key's array one element at a time. fromJson scans every key and builds
 * the request only after the object closes. toJson rejects a null value and writes only that key.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TncsRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TncsRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("tncs")

  private val tncsAdapter: JsonAdapter<List<TncRequest>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TncRequest::class.java), emptySet(),
      "tncs")

  /**
   * Unknown keys are skipped, and a repeated tncs keeps the last value. An explicit null throws at
   * once, while an absent key throws after endObject.
   */
  override fun fromJson(reader: JsonReader): TncsRequest {
    var tncs: List<TncRequest>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> tncs = tncsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tncs", "tncs",
            reader)
      }
    }
    reader.endObject()
    return TncsRequest(
        tncs = tncs ?: throw Util.missingProperty("tncs", "tncs", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: TncsRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tncs")
    tncsAdapter.toJson(writer, value.tncs)
    writer.endObject()
  }

  override fun toString(): String = buildString(33) {
    append("GeneratedJsonAdapter(").append("TncsRequest").append(')')
  }
}
