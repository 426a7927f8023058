// Stand-in for the app's backend (cycle/main/api/v1), for runs and tests here: the JSON shapes it
// answers with, under the names the app's *JsonAdapter classes read. Not the real service.
package stubs.backend

fun Address.toJson(): Map<String, Any?> = mapOf(
    "city" to city,
    "country" to country,
    "countryCode" to countryCode,
    "postalCode" to postalCode,
    "streetAddress" to streetAddress,
)

fun Corner.toJson(hub: Hub, favoriteCornerId: Int?): Map<String, Any?> = mapOf(
    "address" to address.toJson(),
    "hubId" to hubId.toString(),
    "hubName" to hub.name,
    "id" to id,
    "latitude" to latitude,
    "longitude" to longitude,
    "name" to name,
    "favorite" to (id == favoriteCornerId),
    "imageUrl" to imageUrl,
)

fun Hub.toJson(favoriteCornerId: Int?): Map<String, Any?> = mapOf(
    "corners" to corners.map { it.toJson(this, favoriteCornerId) },
    "hubCode" to code,
    "id" to id,
    "flat" to flat,
    "name" to name,
    "askMop" to askMop,
    "tnc" to mapOf("mainText" to tncMainText, "toogle1Text" to tncToggle1Text, "toogle2Text" to tncToggle2Text),
    "address" to address.toJson(),
    "isActive" to isActive,
    "timezone" to timezone,
    "rateList" to rates.map { mapOf("type" to it.type, "value" to it.value, "price" to it.price) },
)

fun Bike.toJson(corner: Map<String, Any?>?): Map<String, Any?> = mapOf(
    "bikeModel" to mapOf("bikeModelImgS3Url" to imageUrl, "brand" to brand, "model" to model, "type" to type),
    "chassis" to chassis,
    "corner" to corner,
    "id" to id,
    "serialNumber" to serialNumber,
    "ringLockUid" to ringLockUid,
    "status" to status,
)

fun User.toJson(seed: Seed, customLegalDocs: List<Map<String, Any?>>, hasAcceptedTncs: Boolean): Map<String, Any?> = mapOf(
    "id" to id,
    "accountId" to accountId,
    "email" to email,
    "birthdate" to birthdate,
    "countryCode" to countryCode,
    "firstName" to firstName,
    "hasAcceptedTncs" to hasAcceptedTncs,
    "languageLocaleKey" to languageLocaleKey,
    "lastName" to lastName,
    "legalDocs" to seed.legalDocs.map { (type, url) -> mapOf("type" to type, "url" to url) },
    "customLegalDocs" to customLegalDocs,
    "externalLinks" to seed.externalLinks.map { (type, url) -> mapOf("type" to type, "url" to url) },
    "profileComplete" to profileComplete,
    "profilePhotoUrl" to profilePhotoUrl,
    "fiscalCode" to fiscalCode,
    "mobilePhone" to mobilePhone,
    "billingStreet" to billingStreet,
    "billingPostalCode" to billingPostalCode,
    "billingCity" to billingCity,
    "billingStateCode" to billingStateCode,
    "billingCountryCode" to billingCountryCode,
)

fun Mop.toJson(): Map<String, Any?> = mapOf(
    "type" to type,
    "email" to email,
    "maskedPan" to maskedPan,
    "expDate" to expDate,
    "firstName" to firstName,
    "lastName" to lastName,
)

fun Notification.toJson(): Map<String, Any?> = mapOf(
    "body" to body,
    "category" to category,
    "deepLink" to deepLink,
    "notificationId" to id,
    "readByUser" to read,
    "timestamp" to formatTime(timestamp),
    "title" to title,
    "type" to type,
)

fun Tnc.toJson(): Map<String, Any?> = mapOf(
    "accepted" to accepted,
    "description" to description,
    "id" to id,
    "mandatory" to mandatory,
    "text" to text,
)

/**
 * A value with its unit (an enum name of LengthUnit, SpeedUnit or TimeUnit).
 */
fun valueUnit(value: Double, unit: String): Map<String, Any?> = mapOf("value" to value, "unit" to unit)
