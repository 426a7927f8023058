/*
 * Converts UrlResponse to and from JSON, where type and url are both optional. fromJson records
 * which keys it saw in a bit mask. When both keys are present it calls the plain constructor.
 * Otherwise it calls a reflective constructor that applies the class defaults, looked up once and
 * then kept in constructorRef. toJson always writes both keys.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UrlResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UrlResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "url")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  /**
   * Volatile makes a constructor cached by one thread visible to other threads, so a later call
   * skips the reflective lookup.
   */
  @Volatile
  private var constructorRef: Constructor<UrlResponse>? = null

  override fun fromJson(reader: JsonReader): UrlResponse {
    var type: String? = null
    var url: String? = null
    // Every bit starts set. Reading type clears bit 0 and reading url clears bit 1, and a key
    // present with a null value still clears its bit.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          type = stringAdapter.fromJson(reader)
          mask = mask and (0xfffffffe).toInt()
        }
        1 -> {
          url = stringAdapter.fromJson(reader)
          mask = mask and (0xfffffffd).toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means both low bits are cleared. If only url appeared, the mask is 0xfffffffd
    // with bit 0 still set, so type falls through to its default.
    if (mask == 0xfffffffc.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return UrlResponse(
          type = type,
          url = url
      )
    }
    // Some properties were absent: use the synthetic constructor that applies the defaults
    val localConstructor: Constructor<UrlResponse> = this.constructorRef ?:
        UrlResponse::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // The trailing null fills the marker parameter in that constructor's signature.
    return localConstructor.newInstance(
        type,
        url,
        mask,
        /* DefaultConstructorMarker */ null
    )
  }

  override fun toJson(writer: JsonWriter, value: UrlResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.endObject()
  }

  override fun toString(): String = buildString(33) {
    append("GeneratedJsonAdapter(").append("UrlResponse").append(')')
  }
}
