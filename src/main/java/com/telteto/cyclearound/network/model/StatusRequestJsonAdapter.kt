/*
 * Reads and writes StatusRequest as a JSON object with the single key log. fromJson ignores
 * unknown keys and throws if log is null or absent. toJson throws on a null request and otherwise
 * writes exactly one key.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StatusRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StatusRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("log")

  private val logAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "log")

  override fun toString(): String = "GeneratedJsonAdapter(StatusRequest)"

  override fun fromJson(reader: JsonReader): StatusRequest {
    var log: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Only index 0, the log key, is stored, and a repeated log key keeps its last value.
      when (reader.selectName(options)) {
        0 -> log = logAdapter.fromJson(reader) ?: throw Util.unexpectedNull("log", "log",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reaching here without log, for example from an empty object, throws instead of building a
    // request.
    return StatusRequest(
        log = log ?: throw Util.missingProperty("log", "log", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: StatusRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("log")
    logAdapter.toJson(writer, value_.log)
    writer.endObject()
  }
}
