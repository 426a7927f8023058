/*
 * Reads and writes UserRequest as JSON through Moshi. fromJson collects each known key into a
 * local nullable variable and tracks in an int mask which defaulted billing fields were seen. It
 * then calls either the plain constructor or, by reflection, Kotlin's synthetic defaults
 * constructor, so absent fields get their declared defaults. Required strings and the nested
 * userSettings object fail on an explicit null or when missing. toJson writes all thirteen keys in
 * a fixed order, and the reflected constructor is looked up once and kept in constructorRef.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserRequestJsonAdapter(moshi: Moshi) : JsonAdapter<UserRequest>() {
    /**
     * Each name's position is the index selectName returns, and it equals the constructor
     * parameter index, so the when branches and the mask bits (bit i for parameter i) depend on
     * this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("firstName", "lastName",
            "countryCode", "email", "mobilePhone", "languageLocaleKey", "userSettings",
            "billingStreet", "billingPostalCode", "billingCity", "billingStateCode",
            "billingCountryCode", "fiscalCode")

    /**
     * One adapter serves every non-null string property. The nullable one below serves mobilePhone
     * and the six billing and fiscal fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "firstName")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "mobilePhone")

    /**
     * The JSON key "userSettings" maps to the property userSettingsRequest, which is why the error
     * calls below pass both names.
     */
    private val userSettingsRequestAdapter: JsonAdapter<UserSettingsRequest> = moshi.adapter(UserSettingsRequest::class.java, emptySet(), "userSettingsRequest")

    @Volatile
    private var constructorRef: Constructor<UserRequest>? = null

    override fun fromJson(reader: JsonReader): UserRequest {
        var firstName: String? = null
        var lastName: String? = null
        var countryCode: String? = null
        var email: String? = null
        var mobilePhone: String? = null
        var languageLocaleKey: String? = null
        var userSettingsRequest: UserSettingsRequest? = null
        var billingStreet: String? = null
        var billingPostalCode: String? = null
        var billingCity: String? = null
        var billingStateCode: String? = null
        var billingCountryCode: String? = null
        var fiscalCode: String? = null
        // Starts with all bits set. A set bit i tells the synthetic constructor to use parameter
        // i's default, and only bits 7 through 12, the defaulted fields, are ever cleared.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> firstName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstName", "firstName", reader)
                1 -> lastName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastName", "lastName", reader)
                2 -> countryCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("countryCode", "countryCode", reader)
                3 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email", reader)
                // mobilePhone has no default, so a missing key and an explicit null both leave it
                // null and touch no mask bit.
                4 -> mobilePhone = nullableStringAdapter.fromJson(reader)
                5 -> languageLocaleKey = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("languageLocaleKey", "languageLocaleKey", reader)
                6 -> userSettingsRequest = userSettingsRequestAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userSettingsRequest", "userSettings", reader)
                7 -> {
                    // The bit is cleared even when the JSON value is null, so an explicit null is
                    // passed through instead of the default.
                    billingStreet = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    billingPostalCode = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x100.inv()
                }
                9 -> {
                    billingCity = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x200.inv()
                }
                10 -> {
                    billingStateCode = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x400.inv()
                }
                11 -> {
                    billingCountryCode = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x800.inv()
                }
                12 -> {
                    fiscalCode = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x1000.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8065 is -1 with 0x80 through 0x1000 cleared (0x1F80 = 8064), which means all six
        // defaulted keys appeared and the ordinary constructor can be called without reflection.
        if (mask == -8065) {
            return UserRequest(
                    firstName = firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
                    lastName = lastName ?: throw Util.missingProperty("lastName", "lastName", reader),
                    countryCode = countryCode ?: throw Util.missingProperty("countryCode", "countryCode", reader),
                    email = email ?: throw Util.missingProperty("email", "email", reader),
                    mobilePhone = mobilePhone,
                    languageLocaleKey = languageLocaleKey
                            ?: throw Util.missingProperty("languageLocaleKey", "languageLocaleKey", reader),
                    userSettingsRequest = userSettingsRequest
                            ?: throw Util.missingProperty("userSettingsRequest", "userSettings", reader),
                    billingStreet = billingStreet,
                    billingPostalCode = billingPostalCode,
                    billingCity = billingCity,
                    billingStateCode = billingStateCode,
                    billingCountryCode = billingCountryCode,
                    fiscalCode = fiscalCode
            )
        } else {
            // The parameter list is the 13 properties, then the int mask, then the marker type
            // Kotlin appends to a defaults constructor, and it must mirror UserRequest's
            // parameters. For example, if only billingCity is absent, 0x200 stays set, the mask is
            // -7553, and billingCity takes its default.
            @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<UserRequest> = this.constructorRef
                    ?: UserRequest::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java,
                            String::class.java, String::class.java, String::class.java, UserSettingsRequest::class.java,
                            String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
                            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { this.constructorRef = it }
            // The trailing null fills the marker parameter. Required fields still throw
            // missingProperty before the call, since the mask covers only the defaulted ones.
            return localConstructor.newInstance(
                    firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
                    lastName ?: throw Util.missingProperty("lastName", "lastName", reader),
                    countryCode ?: throw Util.missingProperty("countryCode", "countryCode", reader),
                    email ?: throw Util.missingProperty("email", "email", reader),
                    mobilePhone,
                    languageLocaleKey ?: throw Util.missingProperty("languageLocaleKey", "languageLocaleKey", reader),
                    userSettingsRequest ?: throw Util.missingProperty("userSettingsRequest", "userSettings", reader),
                    billingStreet,
                    billingPostalCode,
                    billingCity,
                    billingStateCode,
                    billingCountryCode,
                    fiscalCode,
                    mask,
                    null
            )
        }
    }

    /**
     * Every key is written in the same order as the options table, and nullable values are handed
     * to nullableStringAdapter as they are.
     */
    override fun toJson(writer: JsonWriter, value_: UserRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("firstName")
        stringAdapter.toJson(writer, value_.firstName)
        writer.name("lastName")
        stringAdapter.toJson(writer, value_.lastName)
        writer.name("countryCode")
        stringAdapter.toJson(writer, value_.countryCode)
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.name("mobilePhone")
        nullableStringAdapter.toJson(writer, value_.mobilePhone)
        writer.name("languageLocaleKey")
        stringAdapter.toJson(writer, value_.languageLocaleKey)
        writer.name("userSettings")
        userSettingsRequestAdapter.toJson(writer, value_.userSettingsRequest)
        writer.name("billingStreet")
        nullableStringAdapter.toJson(writer, value_.billingStreet)
        writer.name("billingPostalCode")
        nullableStringAdapter.toJson(writer, value_.billingPostalCode)
        writer.name("billingCity")
        nullableStringAdapter.toJson(writer, value_.billingCity)
        writer.name("billingStateCode")
        nullableStringAdapter.toJson(writer, value_.billingStateCode)
        writer.name("billingCountryCode")
        nullableStringAdapter.toJson(writer, value_.billingCountryCode)
        writer.name("fiscalCode")
        nullableStringAdapter.toJson(writer, value_.fiscalCode)
        writer.endObject()
    }

    /**
     * The capacity 33 is exactly the length of "GeneratedJsonAdapter(UserRequest)".
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("UserRequest").append(')')
    }
}
