/*
 * Converts CompleteMopRequest to and from a JSON object with a single "txId" key. fromJson fails
 * on an explicit null txId while reading and on a missing txId after the object closes, so every
 * request it builds holds a String. Unknown keys are skipped.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CompleteMopRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CompleteMopRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("txId")

  /**
   * The adapter is typed String?, so a JSON null comes back as null and is turned into
   * unexpectedNull instead of reaching the non-null property.
   */
  private val txIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "txId")

  /**
   * The capacity of 40 is 21 characters of prefix, 18 of class name and 1 closing parenthesis.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("CompleteMopRequest").append(')') }

  override fun fromJson(reader: JsonReader): CompleteMopRequest {
    var txId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> txId = txIdAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("txId", "txId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // missingProperty covers an empty object {} and an object holding only unknown keys.
    return CompleteMopRequest(
        txId = txId ?: throw Util.missingProperty("txId", "txId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CompleteMopRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("txId")
    // txId is non-null, so this always writes a string value.
    txIdAdapter.toJson(writer, value_.txId)
    writer.endObject()
  }
}
