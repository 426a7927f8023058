package mapper

import com.telteto.cyclearound.domain.model.AddressModel
import com.telteto.cyclearound.domain.model.CornerModel
import com.telteto.cyclearound.domain.model.HubModel
import com.telteto.cyclearound.domain.model.HubTncModel
import com.telteto.cyclearound.domain.model.RateModel
import com.telteto.cyclearound.domain.model.TncModel
import com.telteto.cyclearound.domain.model.UrlModel
import com.telteto.cyclearound.network.model.AddressResponse
import com.telteto.cyclearound.network.model.CornerResponse
import com.telteto.cyclearound.network.model.HubResponse
import com.telteto.cyclearound.network.model.HubTncResponse
import com.telteto.cyclearound.network.model.RateResponse
import com.telteto.cyclearound.network.model.RateType
import com.telteto.cyclearound.network.model.UrlResponse
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Network responses to domain models. Missing values get the defaults of the models' samples
 * (empty strings, -1 ids, "Europe/Rome" time zone).
 */
fun AddressResponse?.toAddressModel() = AddressModel(
    city = this?.city.orEmpty(),
    country = this?.country.orEmpty(),
    countryCode = this?.countryCode.orEmpty(),
    postalCode = this?.postalCode.orEmpty(),
    streetAddress = this?.streetAddress.orEmpty(),
)

/**
 * The hub-level values ([askMop], [isFlat], [timezone]) are passed in by the hub that holds the
 * corner.
 */
fun CornerResponse.toCornerModel(askMop: Boolean? = null, isFlat: Boolean? = null, timezone: String? = null) = CornerModel(
    id = id ?: -1,
    name = name.orEmpty(),
    hubId = hubId.orEmpty(),
    hubName = hubName.orEmpty(),
    latitude = latitude ?: 0.0,
    longitude = longitude ?: 0.0,
    address = addressResponse.toAddressModel(),
    favourite = favourite ?: false,
    imageUrl = imageUrl.orEmpty(),
    askMop = askMop,
    isFlat = isFlat,
    timezone = timezone ?: "Europe/Rome",
)

fun HubResponse.toHubModel() = HubModel(
    id = id ?: -1,
    hubCode = hubCode.orEmpty(),
    name = name.orEmpty(),
    flat = flat ?: false,
    corners = corners.orEmpty().map { it.toCornerModel(askMop, flat, timezone) },
    askMop = askMop ?: false,
    tnc = tnc?.toHubTncModel(),
    address = addressResponse.toAddressModel(),
    isActive = isActive ?: false,
    timezone = timezone ?: "Europe/Rome",
    rateList = rateList.orEmpty().mapNotNull { it.toRateModel() },
)

/**
 * The two toggle texts become optional, not yet accepted, terms named "toggle1" and "toggle2".
 */
fun HubTncResponse.toHubTncModel() = HubTncModel(
    mainText = mainText.orEmpty(),
    tncs = listOf("toggle1" to toggle1Text, "toggle2" to toggle2Text).mapNotNull { (id, text) ->
        text?.let { TncModel(accepted = false, description = "", id = id, mandatory = false, text = it) }
    },
)

/**
 * A rate of an unknown type is dropped.
 */
fun RateResponse.toRateModel() =
    RateType.entries.firstOrNull { it.name == type }?.let { RateModel(it, value ?: 0, price ?: 0.0) }

fun List<UrlResponse>.toUrlModels() = map { UrlModel(it.type.orEmpty(), it.url.orEmpty()) }

/**
 * Reformats a card expiry ("2026-12", "12/26", "12/2026", "1226") to [pattern]; an expiry in
 * none of these forms is kept as it came.
 */
fun String.formatExpDate(pattern: String): String =
    listOf("yyyy-MM", "MM/yy", "MMyy").firstNotNullOfOrNull {
        try {
            SimpleDateFormat(it, Locale.US).apply { isLenient = false }.parse(this)
        } catch (e: ParseException) {
            null
        }
    }?.let { SimpleDateFormat(pattern, Locale.US).format(it) } ?: this
