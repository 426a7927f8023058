/*
 * Converts UserFieldResponse to and from a JSON object whose two required string keys are label
 * and value. One String adapter reads and writes both keys. fromJson skips unknown keys, keeps the
 * last copy of a repeated key and builds the object after the closing brace. toJson writes label
 * first, then value.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserFieldResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserFieldResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("label", "value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "label")

  override fun fromJson(reader: JsonReader): UserFieldResponse {
    var label: String? = null
    var `value`: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label",
            reader)
        // Errors for this key report the name value__ together with the JSON name value. An
        // explicit null throws here instead of being stored.
        1 -> `value` = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
            reader)
      }
    }
    reader.endObject()
    // A null local at this point means the key never appeared, because a present null would
    // already have thrown above.
    return UserFieldResponse(
        label = label ?: throw Util.missingProperty("label", "label", reader),
        value = `value` ?: throw Util.missingProperty("value__", "value", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: UserFieldResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("label")
    stringAdapter.toJson(writer, value.label)
    writer.name("value")
    stringAdapter.toJson(writer, value.value)
    writer.endObject()
  }

  override fun toString(): String = buildString(39) {
    append("GeneratedJsonAdapter(").append("UserFieldResponse").append(')')
  }
}
