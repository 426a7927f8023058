/*
 * Converts Result to and from a JSON object with eight keys, using Moshi. One String adapter
 * serves body, category, timestamp, title and type, and a separate nullable String adapter handles
 * deepLink. Int and Boolean adapters cover notificationId and readByUser. fromJson fills nullable
 * locals as keys arrive in any order and checks for missing keys only after the whole object is
 * read. toJson writes all eight keys in declaration order.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ResultJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Result>() {
  /**
   * The position in this list is the number each when branch in fromJson matches, so reordering
   * names here requires renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("body", "category",
      "deepLink", "notificationId", "readByUser", "timestamp", "title", "type")

  private val bodyAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "body")

  /**
   * Typed as nullable, so a JSON null read through it is kept as null.
   */
  private val deepLinkAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "deepLink")

  private val notificationIdAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "notificationId")

  private val readByUserAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "readByUser")

  override fun toString(): String = "GeneratedJsonAdapter(Result)"

  override fun fromJson(reader: JsonReader): Result {
    var body: String? = null
    var category: String? = null
    var deepLink: String? = null
    var notificationId: Int? = null
    var readByUser: Boolean? = null
    var timestamp: String? = null
    var title: String? = null
    var type: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> body = bodyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("body", "body",
            reader)
        1 -> category = bodyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category",
            "category", reader)
        // There is no null check and no missing-key check, so both an explicit null and an absent
        // deepLink leave it null in the result.
        2 -> deepLink = deepLinkAdapter.fromJson(reader)
        // A null here throws at once and names notificationId, which keeps it distinct from a
        // missing key; a missing key throws later, at construction.
        3 -> notificationId = notificationIdAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("notificationId", "notificationId", reader)
        4 -> readByUser = readByUserAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("readByUser", "readByUser", reader)
        5 -> timestamp = bodyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp",
            "timestamp", reader)
        6 -> title = bodyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        7 -> type = bodyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The checks run in parameter order, so when several keys are absent the error names the first
    // missing one in this list, for example body before type.
    return Result(
        body = body ?: throw Util.missingProperty("body", "body", reader),
        category = category ?: throw Util.missingProperty("category", "category", reader),
        deepLink = deepLink,
        notificationId = notificationId ?: throw Util.missingProperty("notificationId",
            "notificationId", reader),
        readByUser = readByUser ?: throw Util.missingProperty("readByUser", "readByUser",
            reader),
        timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Result?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("body")
    bodyAdapter.toJson(writer, value_.body)
    writer.name("category")
    bodyAdapter.toJson(writer, value_.category)
    writer.name("deepLink")
    deepLinkAdapter.toJson(writer, value_.deepLink)
    writer.name("notificationId")
    notificationIdAdapter.toJson(writer, value_.notificationId)
    writer.name("readByUser")
    readByUserAdapter.toJson(writer, value_.readByUser)
    writer.name("timestamp")
    bodyAdapter.toJson(writer, value_.timestamp)
    writer.name("title")
    bodyAdapter.toJson(writer, value_.title)
    writer.name("type")
    bodyAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
