/*
 * Converts ReportBookingProblemRequest objects to and from a JSON object with the keys message,
 * changeBike and blocking, using Moshi. Reading walks the object key by key and keeps each
 * recognised value in a nullable local. It builds the object only once every key has been seen.
 * Writing emits the three keys in a fixed order.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReportBookingProblemRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ReportBookingProblemRequest>() {
  /**
   * The index order here fixes the when branches in fromJson: 0 is message, 1 is changeBike and 2
   * is blocking.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("message", "changeBike",
      "blocking")

  private val messageAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "message")

  /**
   * Serves both the changeBike and the blocking keys, since both hold Booleans.
   */
  private val changeBikeAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "changeBike")

  override fun toString(): String = "GeneratedJsonAdapter(ReportBookingProblemRequest)"

  override fun fromJson(reader: JsonReader): ReportBookingProblemRequest {
    var message: String? = null
    var changeBike: Boolean? = null
    var blocking: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, and an explicit JSON null for any key throws
      // rather than being stored.
      when (reader.selectName(options)) {
        0 -> message = messageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
            "message", reader)
        1 -> changeBike = changeBikeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("changeBike",
            "changeBike", reader)
        2 -> blocking = changeBikeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("blocking",
            "blocking", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If any of the three keys is absent from the object, this throws, so a partial object never
    // yields an instance.
    return ReportBookingProblemRequest(
        message = message ?: throw Util.missingProperty("message", "message", reader),
        changeBike = changeBike ?: throw Util.missingProperty("changeBike", "changeBike",
            reader),
        blocking = blocking ?: throw Util.missingProperty("blocking", "blocking", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ReportBookingProblemRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    messageAdapter.toJson(writer, value_.message)
    writer.name("changeBike")
    changeBikeAdapter.toJson(writer, value_.changeBike)
    writer.name("blocking")
    changeBikeAdapter.toJson(writer, value_.blocking)
    writer.endObject()
  }
}
