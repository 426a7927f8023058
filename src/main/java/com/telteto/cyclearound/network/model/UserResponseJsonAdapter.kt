/*
 * Converts UserResponse to and from JSON objects through Moshi, handing each value to a per-type
 * adapter obtained once from the Moshi instance. Reading walks the object key by key and matches
 * each name against a fixed option list. The list index picks both the local variable to fill and
 * a bit to clear in a 21-bit presence mask. Once the object closes, a fully cleared mask builds
 * the instance directly. Any missing key instead routes through Kotlin's default-argument
 * constructor, which is found by reflection and cached. Writing emits all 21 keys in the same
 * fixed order.
 */
package com.telteto.cyclearound.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.time.LocalDate

/**
 * Apart from the cached constructor, instances keep no state between calls, so one adapter built
 * from a Moshi instance can serve many reads and writes.
 */
class UserResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserResponse>() {
    @Volatile
    private var constructorRef: Constructor<UserResponse>? = null

    /**
     * selectName returns a key's index in this list, or -1 for an unknown key. Index i is both the
     * when branch in fromJson and mask bit 1 shl i; for example, "birthdate" at index 3 clears
     * 0x8.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "accountId", "email", "birthdate", "countryCode", "firstName", "hasAcceptedTncs",
        "languageLocaleKey", "lastName", "legalDocs", "customLegalDocs", "externalLinks",
        "profileComplete", "profilePhotoUrl", "fiscalCode", "mobilePhone", "billingStreet",
        "billingPostalCode", "billingCity", "billingStateCode", "billingCountryCode")

    /**
     * Shared by all 15 String properties; the final argument only names a property for error
     * messages.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "id")

    /**
     * Building this adapter requires the Moshi instance to supply one for LocalDate; it is used
     * for birthdate.
     */
    private val localDateAdapter: JsonAdapter<LocalDate?> = moshi.adapter(LocalDate::class.java,
        emptySet(), "birthdate")

    /**
     * Uses the boxed Boolean class so that hasAcceptedTncs and profileComplete can hold null.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "hasAcceptedTncs")

    /**
     * One List<UrlResponse> adapter serves both legalDocs and externalLinks.
     */
    private val listUrlResponseAdapter: JsonAdapter<List<UrlResponse>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
        UrlResponse::class.java), emptySet(), "legalDocs")

    private val listCustomLegalDocResponseAdapter: JsonAdapter<List<CustomLegalDocResponse>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            CustomLegalDocResponse::class.java), emptySet(), "customLegalDocs")

    /**
     * Every branch reads its value even when it is JSON null and then clears its bit, so an
     * explicit null counts as present. A key repeated in the object overwrites the earlier value
     * and clears the same bit again.
     */
    override fun fromJson(reader: JsonReader): UserResponse {
        // A cleared bit marks a property read from JSON; set bits fall back to the defaults
        var mask0 = -1
        // All locals start null, matching the null defaults of UserResponse, so their starting
        // values equal what the constructor would substitute for a missing key.
        var localId: String? = null
        var localAccountId: String? = null
        var localEmail: String? = null
        var localBirthdate: LocalDate? = null
        var localCountryCode: String? = null
        var localFirstName: String? = null
        var localHasAcceptedTncs: Boolean? = null
        var localLanguageLocaleKey: String? = null
        var localLastName: String? = null
        var localLegalDocs: List<UrlResponse>? = null
        var localCustomLegalDocs: List<CustomLegalDocResponse>? = null
        var localExternalLinks: List<UrlResponse>? = null
        var localProfileComplete: Boolean? = null
        var localProfilePhotoUrl: String? = null
        var localFiscalCode: String? = null
        var localMobilePhone: String? = null
        var localBillingStreet: String? = null
        var localBillingPostalCode: String? = null
        var localBillingCity: String? = null
        var localBillingStateCode: String? = null
        var localBillingCountryCode: String? = null
        // beginObject throws if the next token is not an object, so an array or primitive at this
        // position fails the read.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is skipped together with its whole value, nested objects
                    // included, so extra fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    localId = stringAdapter.fromJson(reader)
                    // 0x1.inv() is all ones except bit 0, so ANDing clears only this property's
                    // bit. The later branches use doubled masks up to 0x100000 for bit 20.
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    localAccountId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    localEmail = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    localBirthdate = localDateAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    localCountryCode = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    localFirstName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    localHasAcceptedTncs = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    localLanguageLocaleKey = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    localLastName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    localLegalDocs = listUrlResponseAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    localCustomLegalDocs = listCustomLegalDocResponseAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    localExternalLinks = listUrlResponseAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    localProfileComplete = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    localProfilePhotoUrl = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                14 -> {
                    localFiscalCode = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4000.inv()
                }
                15 -> {
                    localMobilePhone = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8000.inv()
                }
                16 -> {
                    localBillingStreet = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10000.inv()
                }
                17 -> {
                    localBillingPostalCode = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20000.inv()
                }
                18 -> {
                    localBillingCity = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40000.inv()
                }
                19 -> {
                    localBillingStateCode = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80000.inv()
                }
                20 -> {
                    localBillingCountryCode = stringAdapter.fromJson(reader)
                    // 0x100000 is bit 20, the last of the 21 property bits; bits 21 to 31 are
                    // never cleared.
                    mask0 = mask0 and 0x100000.inv()
                }
            }
        }
        reader.endObject()
        // -2097152 is the inverse of 0x1FFFFF: bits 0 to 20 are clear and bits 21 to 31 are still
        // set. If, say, only email is absent, bit 2 stays set, the mask is -2097148, and the else
        // branch runs.
        if (mask0 == -2097152) {
            // Every property was present, so the primary constructor can be used
            return UserResponse(
                id = localId,
                accountId = localAccountId,
                email = localEmail,
                birthdate = localBirthdate,
                countryCode = localCountryCode,
                firstName = localFirstName,
                hasAcceptedTncs = localHasAcceptedTncs,
                languageLocaleKey = localLanguageLocaleKey,
                lastName = localLastName,
                legalDocs = localLegalDocs,
                customLegalDocs = localCustomLegalDocs,
                externalLinks = localExternalLinks,
                profileComplete = localProfileComplete,
                profilePhotoUrl = localProfilePhotoUrl,
                fiscalCode = localFiscalCode,
                mobilePhone = localMobilePhone,
                billingStreet = localBillingStreet,
                billingPostalCode = localBillingPostalCode,
                billingCity = localBillingCity,
                billingStateCode = localBillingStateCode,
                billingCountryCode = localBillingCountryCode)
        } else {
            // The lookup signature is the 21 property types in declaration order, then an int mask
            // and the marker type of Kotlin's synthetic default-argument constructor. It must
            // change in step with UserResponse's parameters, or getDeclaredConstructor throws
            // NoSuchMethodException.
            val localConstructor: Constructor<UserResponse> = this.constructorRef
                ?: UserResponse::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, LocalDate::class.java,
                    String::class.java, String::class.java, Boolean::class.javaObjectType,
                    String::class.java, String::class.java, List::class.java, List::class.java,
                    List::class.java, Boolean::class.javaObjectType, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // Each set bit in mask0 tells the synthetic constructor to use that parameter's
            // default instead of the passed value, and the trailing null fills the marker slot.
            // Since every default here is null, a missing key yields the same null as an explicit
            // one.
            return localConstructor.newInstance(
                localId,
                localAccountId,
                localEmail,
                localBirthdate,
                localCountryCode,
                localFirstName,
                localHasAcceptedTncs,
                localLanguageLocaleKey,
                localLastName,
                localLegalDocs,
                localCustomLegalDocs,
                localExternalLinks,
                localProfileComplete,
                localProfilePhotoUrl,
                localFiscalCode,
                localMobilePhone,
                localBillingStreet,
                localBillingPostalCode,
                localBillingCity,
                localBillingStateCode,
                localBillingCountryCode,
                mask0,
                null)
        }
    }

    /**
     * Writes the keys in the same order as the options list, each name followed by its value.
     * Whether null values become JSON null or are dropped is decided by the value adapters and the
     * writer's settings.
     */
    override fun toJson(writer: JsonWriter, value: UserResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("accountId")
        stringAdapter.toJson(writer, value.accountId)
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.name("birthdate")
        localDateAdapter.toJson(writer, value.birthdate)
        writer.name("countryCode")
        stringAdapter.toJson(writer, value.countryCode)
        writer.name("firstName")
        stringAdapter.toJson(writer, value.firstName)
        writer.name("hasAcceptedTncs")
        booleanAdapter.toJson(writer, value.hasAcceptedTncs)
        writer.name("languageLocaleKey")
        stringAdapter.toJson(writer, value.languageLocaleKey)
        writer.name("lastName")
        stringAdapter.toJson(writer, value.lastName)
        writer.name("legalDocs")
        listUrlResponseAdapter.toJson(writer, value.legalDocs)
        writer.name("customLegalDocs")
        listCustomLegalDocResponseAdapter.toJson(writer, value.customLegalDocs)
        writer.name("externalLinks")
        listUrlResponseAdapter.toJson(writer, value.externalLinks)
        writer.name("profileComplete")
        booleanAdapter.toJson(writer, value.profileComplete)
        writer.name("profilePhotoUrl")
        stringAdapter.toJson(writer, value.profilePhotoUrl)
        writer.name("fiscalCode")
        stringAdapter.toJson(writer, value.fiscalCode)
        writer.name("mobilePhone")
        stringAdapter.toJson(writer, value.mobilePhone)
        writer.name("billingStreet")
        stringAdapter.toJson(writer, value.billingStreet)
        writer.name("billingPostalCode")
        stringAdapter.toJson(writer, value.billingPostalCode)
        writer.name("billingCity")
        stringAdapter.toJson(writer, value.billingCity)
        writer.name("billingStateCode")
        stringAdapter.toJson(writer, value.billingStateCode)
        writer.name("billingCountryCode")
        stringAdapter.toJson(writer, value.billingCountryCode)
        writer.endObject()
    }

    /**
     * The capacity 34 is the exact length of the result: 21 characters for the prefix, 12 for
     * UserResponse and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("UserResponse")
        append(')')
    }
}
