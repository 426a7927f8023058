/*
 * Reads and writes UserFieldsResponse, a JSON object with two required arrays named countryCode
 * and languageLocaleKey. A single Moshi adapter for List<UserFieldResponse> decodes both arrays,
 * so every element follows the UserFieldResponse rules. fromJson builds the result only after the
 * object closes. toJson writes countryCode first, then languageLocaleKey.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UserFieldsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserFieldsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("countryCode", "languageLocaleKey")

  private val listAdapter: JsonAdapter<List<UserFieldResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, UserFieldResponse::class.java),
      emptySet(), "countryCode")

  /**
   * An empty array gives an empty list, and only an explicit null or a missing key fails. Unknown
   * keys are skipped, and a repeated key keeps its last array.
   */
  override fun fromJson(reader: JsonReader): UserFieldsResponse {
    var countryCode: List<UserFieldResponse>? = null
    var languageLocaleKey: List<UserFieldResponse>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> countryCode = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("countryCode",
            "countryCode", reader)
        1 -> languageLocaleKey = listAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("languageLocaleKey", "languageLocaleKey", reader)
      }
    }
    reader.endObject()
    // countryCode is checked first, so when both keys are missing the error names countryCode.
    return UserFieldsResponse(
        countryCode = countryCode ?: throw Util.missingProperty("countryCode", "countryCode", reader),
        languageLocaleKey = languageLocaleKey ?:
            throw Util.missingProperty("languageLocaleKey", "languageLocaleKey", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: UserFieldsResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("countryCode")
    listAdapter.toJson(writer, value.countryCode)
    writer.name("languageLocaleKey")
    listAdapter.toJson(writer, value.languageLocaleKey)
    writer.endObject()
  }

  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("UserFieldsResponse").append(')')
  }
}
