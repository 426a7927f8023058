/*
 * Reads and writes TncRequest as a JSON object with the keys accepted and id, using one Boolean
 * and one String adapter from the given Moshi. fromJson accepts the keys in any order and skips
 * unknown ones. It builds the request only when both keys are present and non-null. toJson writes
 * accepted, then id.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TncRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TncRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("accepted", "id")

  private val acceptedAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "accepted")

  private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  override fun toString(): String = "GeneratedJsonAdapter(TncRequest)"

  override fun fromJson(reader: JsonReader): TncRequest {
    var accepted: Boolean? = null
    var id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Following the options order, 0 maps to accepted and 1 to id. A null value for either
      // throws immediately, whereas an absent key throws only after endObject.
      when (reader.selectName(options)) {
        0 -> accepted = acceptedAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("accepted", "accepted", reader)
        1 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"id":"x"} with no accepted key reaches here and throws, naming accepted.
    return TncRequest(
        accepted = accepted ?: throw Util.missingProperty("accepted", "accepted", reader),
        id = id ?: throw Util.missingProperty("id", "id", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TncRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("accepted")
    acceptedAdapter.toJson(writer, value_.accepted)
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
