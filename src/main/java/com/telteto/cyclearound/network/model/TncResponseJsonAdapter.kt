/*
 * Converts between JSON objects and TncResponse values through Moshi. fromJson reads every key
 * into a nullable local and builds the TncResponse only after the closing brace, which lets it
 * tell an absent key from a present one. toJson writes the same five keys back in one fixed order.
 * The Boolean adapter serves both accepted and mandatory, and the id String adapter serves both id
 * and text.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TncResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TncResponse>() {
  /**
   * selectName returns a position in this list, so the when branches in fromJson (0 is accepted, 4
   * is text) depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("accepted", "description",
      "id", "mandatory", "text")

  private val acceptedAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "accepted")

  private val descriptionAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "description")

  private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * A repeated key overwrites the earlier value. An explicit JSON null for accepted, id, mandatory
   * or text throws at once, while a missing key throws only after the whole object has been read.
   */
  override fun fromJson(reader: JsonReader): TncResponse {
    var accepted: Boolean? = null
    var description: String? = null
    var id: String? = null
    var mandatory: Boolean? = null
    var text: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> accepted = acceptedAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("accepted", "accepted", reader)
        // Nothing checks for null here, so {"description": null} leaves description null, the same
        // as when the key is absent.
        1 -> description = descriptionAdapter.fromJson(reader)
        2 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        3 -> mandatory = acceptedAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("mandatory", "mandatory", reader)
        4 -> text = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
      }
    }
    reader.endObject()
    // Arguments are checked in order, so an object with only accepted and id fails here on
    // mandatory.
    return TncResponse(
        accepted = accepted ?: throw Util.missingProperty("accepted", "accepted", reader),
        description = description,
        id = id ?: throw Util.missingProperty("id", "id", reader),
        mandatory = mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
        text = text ?: throw Util.missingProperty("text", "text", reader)
    )
  }

  /**
   * A null value is rejected rather than written as JSON null, and keys come out in this order
   * whatever the input order was.
   */
  override fun toJson(writer: JsonWriter, value: TncResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("accepted")
    acceptedAdapter.toJson(writer, value.accepted)
    writer.name("description")
    descriptionAdapter.toJson(writer, value.description)
    writer.name("id")
    idAdapter.toJson(writer, value.id)
    writer.name("mandatory")
    acceptedAdapter.toJson(writer, value.mandatory)
    writer.name("text")
    idAdapter.toJson(writer, value.text)
    writer.endObject()
  }

  override fun toString(): String = buildString(33) {
    append("GeneratedJsonAdapter(").append("TncResponse").append(')')
  }
}
