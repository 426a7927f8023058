/*
 * Reads and writes ValueUnitResponse as a JSON object with a numeric "value" and a string "unit",
 * handing each field to an adapter taken from the Moshi instance at construction. fromJson walks
 * the object's names once and matches each by its index in options, so the order in options must
 * match the when branches. Both fields are required: a JSON null or a missing key throws, and
 * unknown keys are skipped.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ValueUnitResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ValueUnitResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("value", "unit")

  private val valueAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "value")

  private val unitAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "unit")

  public override fun fromJson(reader: JsonReader): ValueUnitResponse {
    var value_: Double? = null
    var unit: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives 0 for "value", 1 for "unit" and -1 for any other name, so
      // {"unit":"km","value":2.5} reads unit first and then value, and key order does not matter.
      when (reader.selectName(options)) {
        0 -> {
          // value__ = value_
          value_ = valueAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
              reader)
        }
        1 -> {
          // unit = unit
          unit = unitAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unit", "unit",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that appears twice keeps its last value, since each branch overwrites the local.
    return ValueUnitResponse(
        value = value_ ?: throw Util.missingProperty("value__", "value", reader),
        unit = unit ?: throw Util.missingProperty("unit", "unit", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ValueUnitResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("value")
    valueAdapter.toJson(writer, value_.value)
    writer.name("unit")
    unitAdapter.toJson(writer, value_.unit)
    writer.endObject()
  }

  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("ValueUnitResponse").append(')') }
}
