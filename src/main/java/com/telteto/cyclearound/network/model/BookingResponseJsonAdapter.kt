/*
 * Converts booking JSON objects to and from BookingResponse with Moshi. fromJson reads each known
 * key into a nullable local and hands its value to a child adapter taken from the Moshi instance
 * at construction. It skips unknown keys and builds the response from whatever was found, so any
 * absent key becomes null. toJson writes every property under the same key names. The JSON key
 * "duration" maps to the durationResponse property, and the key "bike" maps to bikeResponse.
 */
package com.telteto.cyclearound.network.model

import com.telteto.cyclearound.domain.entity.BookingState
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BookingResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BookingResponse>() {
  /**
   * The order of these names fixes the indices that selectName returns and that the when branches
   * in fromJson match on. Inserting or reordering a name shifts every branch after it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bike", "bikeRating",
      "checkInAt", "checkOutAt", "corner", "cost", "duration", "extraTime", "id", "noShow",
      "pin", "rating", "startedAt", "status", "stoppedAt", "user",
      "bikeAlreadyReassigned")

  /**
   * The third argument is only the property name Moshi uses in error messages; it is not the JSON
   * key.
   */
  private val bikeAdapter: JsonAdapter<BikeResponse?> = moshi.adapter(BikeResponse::class.java,
      emptySet(), "bikeResponse")

  /**
   * bikeRating, id and rating share this adapter. javaObjectType selects the boxed Integer, whose
   * adapter accepts JSON null.
   */
  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "bikeRating")

  /**
   * checkInAt, checkOutAt, pin, startedAt and stoppedAt share this one String adapter.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "checkInAt")

  private val cornerAdapter: JsonAdapter<CornerResponse?> = moshi.adapter(CornerResponse::class.java,
      emptySet(), "corner")

  private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "cost")

  private val durationAdapter: JsonAdapter<DurationResponse?> =
      moshi.adapter(DurationResponse::class.java, emptySet(), "durationResponse")

  /**
   * extraTime, noShow and bikeAlreadyReassigned share this adapter.
   */
  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "extraTime")

  private val bookingStateAdapter: JsonAdapter<BookingState?> =
      moshi.adapter(BookingState::class.java, emptySet(), "status")

  private val userAdapter: JsonAdapter<UserResponse?> = moshi.adapter(UserResponse::class.java,
      emptySet(), "user")

  /**
   * The capacity of 37 is the exact length of the result: 21 characters of prefix, 15 of class
   * name and 1 closing parenthesis.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("BookingResponse").append(')') }

  /**
   * No key is required, so an empty object {} yields a BookingResponse with every field null. If a
   * key appears twice, its last value wins, because each branch overwrites its local.
   */
  override fun fromJson(reader: JsonReader): BookingResponse {
    var bike: BikeResponse? = null
    var bikeRating: Int? = null
    var checkInAt: String? = null
    var checkOutAt: String? = null
    var corner: CornerResponse? = null
    var cost: Double? = null
    var durationResponse: DurationResponse? = null
    var extraTime: Boolean? = null
    var id: Int? = null
    var noShow: Boolean? = null
    var pin: String? = null
    var rating: Int? = null
    var startedAt: String? = null
    var status: BookingState? = null
    var stoppedAt: String? = null
    var user: UserResponse? = null
    var bikeAlreadyReassigned: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 if the key is not listed. For
      // example, {"id": 7, "foo": 1} takes branch 8 and then branch -1.
      when (reader.selectName(options)) {
        0 -> bike = bikeAdapter.fromJson(reader)
        1 -> bikeRating = integerAdapter.fromJson(reader)
        2 -> checkInAt = stringAdapter.fromJson(reader)
        3 -> checkOutAt = stringAdapter.fromJson(reader)
        4 -> corner = cornerAdapter.fromJson(reader)
        5 -> cost = doubleAdapter.fromJson(reader)
        6 -> durationResponse = durationAdapter.fromJson(reader)
        7 -> extraTime = booleanAdapter.fromJson(reader)
        8 -> id = integerAdapter.fromJson(reader)
        9 -> noShow = booleanAdapter.fromJson(reader)
        10 -> pin = stringAdapter.fromJson(reader)
        11 -> rating = integerAdapter.fromJson(reader)
        12 -> startedAt = stringAdapter.fromJson(reader)
        13 -> status = bookingStateAdapter.fromJson(reader)
        14 -> stoppedAt = stringAdapter.fromJson(reader)
        15 -> user = userAdapter.fromJson(reader)
        16 -> bikeAlreadyReassigned = booleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, including nested objects or arrays, so the loop
          // resumes at the next name.
          reader.skipValue()
        }
      }
    }
    // Consuming the closing brace leaves the reader just past this object, which matters when the
    // caller reads the next element of a list.
    reader.endObject()
    return BookingResponse(
        bikeResponse = bike,
        bikeRating = bikeRating,
        checkInAt = checkInAt,
        checkOutAt = checkOutAt,
        corner = corner,
        cost = cost,
        durationResponse = durationResponse,
        extraTime = extraTime,
        id = id,
        noShow = noShow,
        pin = pin,
        rating = rating,
        startedAt = startedAt,
        status = status,
        stoppedAt = stoppedAt,
        user = user,
        bikeAlreadyReassigned = bikeAlreadyReassigned
    )
  }

  /**
   * Writes all seventeen keys in the same order as options. A null property is passed to its child
   * adapter like any other value.
   */
  override fun toJson(writer: JsonWriter, value_: BookingResponse?) {
    if (value_ == null) {
      // Only the top-level value is checked here; null properties inside it still go to the child
      // adapters.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // This key is filled from the bikeResponse property.
    writer.name("bike")
    bikeAdapter.toJson(writer, value_.bikeResponse)
    writer.name("bikeRating")
    integerAdapter.toJson(writer, value_.bikeRating)
    writer.name("checkInAt")
    stringAdapter.toJson(writer, value_.checkInAt)
    writer.name("checkOutAt")
    stringAdapter.toJson(writer, value_.checkOutAt)
    writer.name("corner")
    cornerAdapter.toJson(writer, value_.corner)
    writer.name("cost")
    doubleAdapter.toJson(writer, value_.cost)
    // The key is "duration", matching options index 6, while the property it comes from is
    // durationResponse.
    writer.name("duration")
    durationAdapter.toJson(writer, value_.durationResponse)
    writer.name("extraTime")
    booleanAdapter.toJson(writer, value_.extraTime)
    writer.name("id")
    integerAdapter.toJson(writer, value_.id)
    writer.name("noShow")
    booleanAdapter.toJson(writer, value_.noShow)
    writer.name("pin")
    stringAdapter.toJson(writer, value_.pin)
    writer.name("rating")
    integerAdapter.toJson(writer, value_.rating)
    writer.name("startedAt")
    stringAdapter.toJson(writer, value_.startedAt)
    writer.name("status")
    bookingStateAdapter.toJson(writer, value_.status)
    writer.name("stoppedAt")
    stringAdapter.toJson(writer, value_.stoppedAt)
    writer.name("user")
    userAdapter.toJson(writer, value_.user)
    writer.name("bikeAlreadyReassigned")
    booleanAdapter.toJson(writer, value_.bikeAlreadyReassigned)
    writer.endObject()
  }
}
