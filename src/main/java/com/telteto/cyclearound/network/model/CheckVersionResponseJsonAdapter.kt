/*
 * Converts CheckVersionResponse to and from a JSON object with a single "action" key, whose value
 * is decoded by the adapter Moshi supplies for CheckVersion. An absent or null action yields a
 * response holding null, and other keys are skipped. toJson always writes the "action" name
 * followed by the child adapter's output.
 */
package com.telteto.cyclearound.network.model

import com.telteto.cyclearound.domain.model.CheckVersion
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CheckVersionResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CheckVersionResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("action")

  private val actionAdapter: JsonAdapter<CheckVersion?> = moshi.adapter(CheckVersion::class.java,
      emptySet(), "action")

  /**
   * The capacity of 42 is 21 characters of prefix, 20 of class name and 1 closing parenthesis.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("CheckVersionResponse").append(')') }

  override fun fromJson(reader: JsonReader): CheckVersionResponse {
    var action: CheckVersion? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If "action" appears more than once, the last value wins.
        0 -> action = actionAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CheckVersionResponse(
        action = action
    )
  }

  override fun toJson(writer: JsonWriter, value_: CheckVersionResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("action")
    actionAdapter.toJson(writer, value_.action)
    writer.endObject()
  }
}
