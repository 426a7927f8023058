// Stand-in for the app's backend (cycle/main/api/v1), for runs and tests here: an HTTP server on
// 127.0.0.1 serving the endpoints the app's Retrofit APIs (app/data/*Api.kt) call, from in-memory
// state built from a Seed. Not the real service.
package stubs.backend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.YearMonth
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The backend stand-in. `BackendStub().start()` serves on a free port of 127.0.0.1; point the
 * app's Retrofit base URL at [baseUrl]. [tokenValidator], when set, makes every non-public call
 * need a token header (`X-SF-TOKEN`, or `Authorization: Bearer`) it accepts, else 401.
 */
class BackendStub(
    private val seed: Seed = Seed.sample(),
    var tokenValidator: ((String) -> Boolean)? = null,
) {
    /** Versions below this get UPGRADE_REQUIRED from the version check. */
    var minVersion = "5.0.0"

    /** Versions below this (and not below [minVersion]) get UPGRADE_RECOMMENDED. */
    var latestVersion = "5.11.3"

    /** A PLANNED booking becomes READY this many minutes before its start. */
    var readyMinutesBefore = 30L

    /** Every call the app made, as "METHOD path", in order. */
    val calls: MutableList<String> = CopyOnWriteArrayList()

    /** Lines posted to the ring-lock log endpoint. */
    val logLines: MutableList<String> = CopyOnWriteArrayList()

    /** Device tokens registered for push. */
    val deviceTokens: MutableList<String> = CopyOnWriteArrayList()

    /** Messages of the user's problem reports (with the booking id for booking reports). */
    val reports: MutableList<String> = CopyOnWriteArrayList()

    val user = seed.user.copy()
    val userHubIds = LinkedHashSet(seed.userHubIds)
    var favoriteCornerId = seed.favoriteCornerId
    val bikes = seed.bikes.map { it.copy() }
    val bookings = seed.bookings.map { it.copy() }.toMutableList()
    val mops = seed.mops.toMutableList()
    val notifications = seed.notifications.map { it.copy() }
    val tncs = seed.tncs.map { it.copy() }

    private val hubs = seed.hubs
    private val desk = BookingDesk(hubs, bikes, bookings)
    private val photos = mutableMapOf<String, ByteArray>()
    private val transactions = mutableMapOf<String, Pair<String, String>>()
    private val completed = mutableSetOf<String>()
    private var nextId = 1000

    private val json: JsonAdapter<Any> = Moshi.Builder().build().adapter(Any::class.java)
    private var server: HttpServer? = null
    private var executor: ExecutorService? = null

    /** `http://127.0.0.1:PORT/`, once started. */
    val baseUrl: String
        get() = "http://127.0.0.1:${server!!.address.port}/"

    fun start(port: Int = 0): BackendStub {
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        executor = Executors.newCachedThreadPool { Thread(it).apply { isDaemon = true } }
        http.executor = executor
        http.createContext("/") { handle(it) }
        http.start()
        server = http
        return this
    }

    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
    }

    /** One request: its path parameters, query, headers and body. */
    private class Call(val exchange: HttpExchange, val params: List<String>, val query: Map<String, String>, val body: ByteArray) {
        fun param(i: Int): String = params[i]
        fun intParam(i: Int): Int = params[i].toIntOrNull() ?: throw HttpError(404, "NOT_FOUND", "No ${params[i]}")
    }

    /** A raw answer (HTML, image); the others are JSON, or an empty 200 for null. */
    private class Raw(val contentType: String, val bytes: ByteArray, val status: Int = 200)

    private class Route(val method: String, pattern: String, val public: Boolean, val api: Boolean, val handler: (Call) -> Any?) {
        val regex = Regex(pattern.replace(Regex("\\{[^}]+}"), "([^/]+)"))
    }

    private val routes = listOf(
        api("GET", "public/clients/check-version", public = true) { checkVersion(it) },
        api("GET", "users/me") { userJson() },
        api("PUT", "users/me") { updateUser(readBody(it)) },
        api("PUT", "users/me/photo") { uploadPhoto(it) },
        api("POST", "users/me/password") { changePassword(readBody(it)) },
        api("GET", "public/user-fields", public = true) { userFields() },
        api("GET", "tncs/{docType}") { getTncs(it.param(0)) },
        api("PUT", "tncs") { updateTncs(readBody(it)) },
        api("GET", "metrics/global") { globalMetrics() },
        api("GET", "metrics/bookings") { bookingMetrics() },
        api("POST", "users/report") { reports.add(readBody(it).string("message")); null },
        api("GET", "users/hubs") { userHubs() },
        api("GET", "users/hubs/{hubCode}") { hubByCode(it.param(0)) },
        api("PUT", "users/corners/{cornerId}/favorite") { setFavorite(it.intParam(0)) },
        api("POST", "users/hubs/association") { associateHubs(readBody(it)) },
        api("GET", "corners/{cornerId}/availability") { availability(it) },
        api("GET", "bookings/check") { checkBooking(it) },
        api("GET", "bookings/{bookingId}") { bookingJson(userBooking(it.intParam(0))) },
        api("DELETE", "users/bookings/{bookingId}") { cancelBooking(it.intParam(0)) },
        api("POST", "bookings") { createBooking(readBody(it)) },
        api("PUT", "bookings/{bookingId}") { updateBooking(it.intParam(0), readBody(it)) },
        api("POST", "bookings/{bookingId}/report") { reportBooking(it.intParam(0), readBody(it)) },
        api("GET", "users/bookings") { mapOf("results" to userBookings().map { b -> bookingJson(b) }) },
        api("GET", "bikes/{bikeId}/keys") { bikeKeys(it.intParam(0)) },
        api("POST", "ringlock-setup/tmp-log") { logLines.add(readBody(it).string("log")); null },
        api("GET", "mops") { mapOf("results" to mops.map { m -> m.toJson() }) },
        api("POST", "mops/init") { initMop(readBody(it)) },
        api("POST", "mops/complete") { completeMop(readBody(it)) },
        api("GET", "notifications") { notificationsJson() },
        api("PUT", "notifications/read") { markRead(readBody(it)) },
        api("POST", "device-tokens") { registerToken(readBody(it)) },
        api("DELETE", "device-tokens") { deviceTokens.remove(readBody(it).string("deviceToken")); null },
        Route("GET", "/mops/pay", public = true, api = false) { payPage(it) },
        Route("GET", "/photos/{name}", public = true, api = false) { photo(it.param(0)) },
    )

    private fun api(method: String, path: String, public: Boolean = false, handler: (Call) -> Any?) =
        Route(method, "/cycle/main/api/v1/$path", public, true, handler)

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.rawPath
        calls.add("${exchange.requestMethod} $path")
        val answer: Any? = try {
            val (route, match) = routes.firstNotNullOfOrNull { route ->
                route.regex.matchEntire(path)?.takeIf { route.method == exchange.requestMethod }?.let { route to it }
            } ?: throw HttpError(404, "NOT_FOUND", "No ${exchange.requestMethod} $path")
            if (!route.public) checkToken(exchange)
            val call = Call(
                exchange,
                match.groupValues.drop(1).map { URLDecoder.decode(it, Charsets.UTF_8) },
                parseQuery(exchange.requestURI.rawQuery),
                exchange.requestBody.readBytes(),
            )
            synchronized(this) {
                promoteReady()
                route.handler(call)
            }
        } catch (e: HttpError) {
            e
        } catch (e: JsonDataException) {
            HttpError(400, "BAD_REQUEST", e.message ?: "Bad request body")
        } catch (e: JsonEncodingException) {
            HttpError(400, "BAD_REQUEST", e.message ?: "Bad request body")
        } catch (e: RuntimeException) {
            HttpError(500, "INTERNAL_ERROR", e.toString())
        }
        when (answer) {
            null -> send(exchange, 200, "application/json", ByteArray(0))
            is Raw -> send(exchange, answer.status, answer.contentType, answer.bytes)
            is HttpError -> send(exchange, answer.status, "application/json", json.toJson(errorJson(answer, path)).toByteArray())
            else -> send(exchange, 200, "application/json", json.toJson(answer).toByteArray())
        }
    }

    private fun send(exchange: HttpExchange, status: Int, contentType: String, bytes: ByteArray) {
        exchange.responseHeaders.set("Content-Type", "$contentType; charset=utf-8")
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun errorJson(error: HttpError, path: String): Map<String, Any?> = mapOf(
        "error" to when (error.status) {
            401 -> "Unauthorized"
            403 -> "Forbidden"
            404 -> "Not Found"
            500 -> "Internal Server Error"
            else -> "Bad Request"
        },
        "exception" to "BackendException",
        "exceptionCode" to error.code,
        "message" to error.message,
        "path" to path,
        "status" to error.status,
        "timeStamp" to System.currentTimeMillis(),
    )

    private fun checkToken(exchange: HttpExchange) {
        val validator = tokenValidator ?: return
        val token = exchange.requestHeaders.getFirst("X-SF-TOKEN")
            ?: exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        if (token.isNullOrEmpty() || !validator(token)) throw HttpError(401, "UNAUTHORIZED", "Missing or unknown token")
    }

    private fun parseQuery(raw: String?): Map<String, String> =
        raw.orEmpty().split("&").filter { it.isNotEmpty() }.associate { pair ->
            val (name, value) = (pair.split("=", limit = 2) + "").take(2)
            URLDecoder.decode(name, Charsets.UTF_8) to URLDecoder.decode(value, Charsets.UTF_8)
        }

    @Suppress("UNCHECKED_CAST")
    private fun readBody(call: Call): Map<String, Any?> =
        json.fromJson(String(call.body, Charsets.UTF_8).ifBlank { "null" }) as? Map<String, Any?>
            ?: throw HttpError(400, "BAD_REQUEST", "A JSON object is expected")

    private fun Map<String, Any?>.string(name: String): String =
        this[name] as? String ?: throw HttpError(400, "BAD_REQUEST", "$name is required")

    private fun Map<String, Any?>.optString(name: String): String? = this[name] as? String

    private fun Map<String, Any?>.int(name: String): Int =
        (this[name] as? Number)?.toInt() ?: throw HttpError(400, "BAD_REQUEST", "$name is required")

    private fun Map<String, Any?>.bool(name: String): Boolean =
        this[name] as? Boolean ?: throw HttpError(400, "BAD_REQUEST", "$name is required")

    private fun Map<String, Any?>.list(name: String): List<Any?> =
        this[name] as? List<Any?> ?: throw HttpError(400, "BAD_REQUEST", "$name is required")

    private fun Call.queryValue(name: String): String =
        query[name]?.takeIf { it.isNotEmpty() } ?: throw HttpError(400, "BAD_REQUEST", "$name is required")

    private fun now(): LocalDateTime = LocalDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.SECONDS)

    // the app version -------------------------------------------------------------------------------------

    private fun checkVersion(call: Call): Map<String, Any?> {
        val version = call.queryValue("version")
        call.queryValue("app")
        call.queryValue("os")
        val action = when {
            compareVersions(version, minVersion) < 0 -> "UPGRADE_REQUIRED"
            compareVersions(version, latestVersion) < 0 -> "UPGRADE_RECOMMENDED"
            else -> "NONE"
        }
        return mapOf("action" to action)
    }

    private fun compareVersions(a: String, b: String): Int {
        val x = a.split(".").map { it.toIntOrNull() ?: 0 }
        val y = b.split(".").map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(x.size, y.size)) {
            val c = x.getOrElse(i) { 0 }.compareTo(y.getOrElse(i) { 0 })
            if (c != 0) return c
        }
        return 0
    }

    // the user ----------------------------------------------------------------------

    private fun userJson(): Map<String, Any?> {
        val customDocs = hubs.filter { it.id in userHubIds && it.customLegalDocUrl != null }
            .map { mapOf("hubId" to it.id, "url" to it.customLegalDocUrl) }
        val accepted = tncs.filter { it.mandatory }.all { it.accepted }
        return user.toJson(seed, customDocs, accepted)
    }

    private fun updateUser(body: Map<String, Any?>): Any? {
        @Suppress("UNCHECKED_CAST")
        val settings = body["userSettings"] as? Map<String, Any?> ?: throw HttpError(400, "BAD_REQUEST", "userSettings is required")
        val measurement = settings.string("measurementSystem")
        if (measurement !in setOf("METRIC", "IMPERIAL")) throw HttpError(400, "BAD_REQUEST", "Unknown measurementSystem")
        val fields = listOf("firstName", "lastName", "countryCode", "email", "languageLocaleKey").map { body.string(it) }
        if (fields.any { it.isBlank() }) throw HttpError(400, "BAD_REQUEST", "Empty profile field")
        user.firstName = fields[0]
        user.lastName = fields[1]
        user.countryCode = fields[2]
        user.email = fields[3]
        user.languageLocaleKey = fields[4]
        user.mobilePhone = body.optString("mobilePhone")
        user.notifications = settings.bool("notifications")
        user.measurementSystem = measurement
        user.billingStreet = body.optString("billingStreet")
        user.billingPostalCode = body.optString("billingPostalCode")
        user.billingCity = body.optString("billingCity")
        user.billingStateCode = body.optString("billingStateCode")
        user.billingCountryCode = body.optString("billingCountryCode")
        user.fiscalCode = body.optString("fiscalCode")
        user.profileComplete = true
        return null
    }

    private fun uploadPhoto(call: Call): Any? {
        val contentType = call.exchange.requestHeaders.getFirst("Content-Type").orEmpty()
        val boundary = contentType.substringAfter("boundary=", "").trim('"')
        if (boundary.isEmpty()) throw HttpError(400, "BAD_REQUEST", "A multipart body is expected")
        // ISO-8859-1 maps each byte to one char, so the part's bytes come back unchanged.
        val text = String(call.body, Charsets.ISO_8859_1)
        val part = text.split("--$boundary").find { it.contains("name=\"file\"") }
            ?: throw HttpError(400, "BAD_REQUEST", "The part \"file\" is missing")
        val bytes = part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
        if (bytes.isEmpty()) throw HttpError(400, "BAD_REQUEST", "The photo is empty")
        val name = "${user.id}-${nextId++}.jpg"
        photos[name] = bytes
        user.profilePhotoUrl = "${baseUrl}photos/$name"
        return null
    }

    private fun photo(name: String): Raw =
        Raw("image/jpeg", photos[name] ?: throw HttpError(404, "NOT_FOUND", "No photo $name"))

    private fun changePassword(body: Map<String, Any?>): Any? {
        val password = body.string("password")
        if (password.isBlank()) throw HttpError(400, "BAD_REQUEST", "The password is empty")
        user.password = password
        return null
    }

    private fun userFields(): Map<String, Any?> = mapOf(
        "countryCode" to seed.countries.map { (label, value) -> mapOf("label" to label, "value" to value) },
        "languageLocaleKey" to seed.languages.map { (label, value) -> mapOf("label" to label, "value" to value) },
    )

    private fun getTncs(docType: String): Map<String, Any?> {
        val items = tncs.filter { it.docType == docType }
        if (items.isEmpty()) throw HttpError(404, "NOT_FOUND", "No terms for $docType")
        return mapOf("results" to items.map { it.toJson() })
    }

    private fun updateTncs(body: Map<String, Any?>): Any? {
        @Suppress("UNCHECKED_CAST")
        val answers = body.list("tncs").map { it as? Map<String, Any?> ?: throw HttpError(400, "BAD_REQUEST", "tncs item") }
        val changes = answers.map { answer ->
            val id = answer.string("id")
            (tncs.find { it.id == id } ?: throw HttpError(400, "BAD_REQUEST", "No terms item $id")) to answer.bool("accepted")
        }
        changes.forEach { (tnc, accepted) -> tnc.accepted = accepted }
        return null
    }

    // metrics from the user's rides ------------------------------------------------------

    private fun rides(): List<Booking> = userBookings().filter { it.status == "TERMINATED" && it.checkInAt != null }

    private fun rideHours(ride: Booking): Double =
        java.time.Duration.between(ride.checkInAt, ride.checkOutAt ?: ride.stoppedAt).toMinutes() / 60.0

    private fun globalMetrics(): Map<String, Any?> {
        val rides = rides()
        val seconds = rides.sumOf { rideHours(it) * 3600 }
        return mapOf(
            "distance" to valueUnit(rides.sumOf { it.distanceKm }, "KILOMETRE"),
            "duration" to valueUnit(seconds, "SECOND"),
        )
    }

    private fun bookingMetrics(): Map<String, Any?> {
        val rides = rides().sortedByDescending { it.startedAt }.take(10)
        val distance = rides.sumOf { it.distanceKm }
        val days = rides.map { it.startedAt.toLocalDate() }.distinct().size
        val hours = rides.sumOf { rideHours(it) }
        return mapOf(
            "avgDayDistance" to valueUnit(if (days == 0) 0.0 else distance / days, "KILOMETRE"),
            "avgSpeed" to valueUnit(if (hours == 0.0) 0.0 else distance / hours, "KILOMETRE_PER_HOUR"),
            "bookings" to rides.map {
                mapOf("date" to formatTime(it.startedAt), "distance" to valueUnit(it.distanceKm, "KILOMETRE"))
            },
        )
    }

    // hubs and corners -------------------------------------------------------------------

    private fun userHubs(): Map<String, Any?> {
        val mine = hubs.filter { it.id in userHubIds }
        return mapOf("results" to mine.map { it.toJson(favoriteCornerId) }, "size" to mine.size)
    }

    private fun hubByCode(code: String): Map<String, Any?> =
        (hubs.find { it.code == code } ?: throw HttpError(404, "NOT_FOUND", "No hub $code")).toJson(favoriteCornerId)

    private fun setFavorite(cornerId: Int): Any? {
        if (desk.hubOfCorner(cornerId) == null) throw HttpError(404, "NOT_FOUND", "No corner $cornerId")
        favoriteCornerId = cornerId
        return null
    }

    /** Takes hub ids, or hub codes (the app's repository sends codes). */
    private fun associateHubs(body: Map<String, Any?>): Any? {
        val found = body.list("ids").map { key ->
            val hub = when (key) {
                is Number -> hubs.find { it.id == key.toInt() }
                is String -> hubs.find { it.code == key || it.id.toString() == key }
                else -> null
            }
            hub ?: throw HttpError(404, "NOT_FOUND", "No hub $key")
        }
        found.forEach { userHubIds.add(it.id) }
        return null
    }

    // bookings ---------------------------------------------------------------------------

    /** PLANNED bookings whose start is near become READY, as the backend moves them. */
    private fun promoteReady() {
        val limit = now().plusMinutes(readyMinutesBefore)
        bookings.filter { it.status == "PLANNED" && !it.startedAt.isAfter(limit) }.forEach { it.status = "READY" }
    }

    private fun userBookings(): List<Booking> = bookings.filter { !it.byOtherUser }.sortedBy { it.startedAt }

    private fun userBooking(id: Int): Booking =
        bookings.find { it.id == id && !it.byOtherUser } ?: throw HttpError(404, "NOT_FOUND", "No booking $id")

    private fun cornerJson(cornerId: Int): Map<String, Any?>? {
        val hub = desk.hubOfCorner(cornerId) ?: return null
        return hub.corners.first { it.id == cornerId }.toJson(hub, favoriteCornerId)
    }

    private fun bookingJson(booking: Booking): Map<String, Any?> {
        val bike = bikes.first { it.id == booking.bikeId }
        val corner = cornerJson(booking.cornerId)
        val minutes = java.time.Duration.between(booking.startedAt, booking.stoppedAt).toMinutes()
        val now = now()
        return mapOf(
            "bike" to bike.toJson(cornerJson(bike.cornerId)),
            "bikeRating" to booking.bikeRating,
            "checkInAt" to booking.checkInAt?.let { formatTime(it) },
            "checkOutAt" to booking.checkOutAt?.let { formatTime(it) },
            "corner" to corner,
            "cost" to booking.cost,
            "duration" to mapOf(
                "days" to (minutes / 1440).toInt(),
                "hours" to (minutes % 1440 / 60).toInt(),
                "minutes" to (minutes % 60).toInt(),
                "weeks" to (minutes / (7 * 1440)).toInt(),
            ),
            "extraTime" to (booking.status == "ON_GOING" && now.isAfter(booking.stoppedAt)),
            "id" to booking.id,
            "noShow" to (booking.checkInAt == null && booking.status != "DELETED" && now.isAfter(booking.stoppedAt)),
            "pin" to bike.pin,
            "rating" to booking.rating,
            "startedAt" to formatTime(booking.startedAt),
            "status" to booking.status,
            "stoppedAt" to formatTime(booking.stoppedAt),
            "user" to userJson(),
            "bikeAlreadyReassigned" to booking.bikeAlreadyReassigned,
        )
    }

    private fun availability(call: Call): Map<String, Any?> {
        val cornerId = call.intParam(0)
        val hub = desk.hubOfCorner(cornerId) ?: throw HttpError(404, "NOT_FOUND", "No corner $cornerId")
        val month = call.queryValue("month").toIntOrNull()
        val year = call.queryValue("year").toIntOrNull()
        if (month == null || month !in 1..12 || year == null) throw HttpError(400, "BAD_REQUEST", "Bad month or year")
        val today = desk.toLocal(now(), hub).toLocalDate()
        return mapOf(
            "bikeAvailabilities" to desk.availability(hub, cornerId, YearMonth.of(year, month), today),
            "maxBookingDays" to hub.maxBookingDays,
            "maxDropOffHour" to hub.maxDropOffHour,
            "minBookingDays" to hub.minBookingDays,
            "minPickUpHour" to hub.minPickUpHour,
        )
    }

    /** The app reads availableBikes (0 shows "no bike") and the cost; rule breaks are errors. */
    private fun checkBooking(call: Call): Map<String, Any?> {
        val cornerId = call.queryValue("cornerId").toIntOrNull() ?: throw HttpError(400, "INVALID_CORNER_ID", "Bad cornerId")
        val start = parseTime(call.queryValue("startedAt"))
        val stop = parseTime(call.queryValue("stoppedAt"))
        val bookingId = call.query["bookingId"]?.toIntOrNull()
        val hub = desk.checkSlot(cornerId, start, stop, bookingId)
        return mapOf(
            "cost" to desk.cost(hub, start, stop),
            "availableBikes" to desk.freeBikes(cornerId, start, stop, bookingId).size,
        )
    }

    private fun createBooking(body: Map<String, Any?>): Any? {
        val cornerId = body.int("cornerId")
        val start = parseTime(body.string("startedAt"))
        val stop = parseTime(body.string("stoppedAt"))
        val hub = desk.checkSlot(cornerId, start, stop, null)
        val bike = desk.freeBikes(cornerId, start, stop, null).firstOrNull()
            ?: throw HttpError(400, "NOT_AVAILABLE_BIKES", "No bike is free at this corner then")
        bookings.add(Booking(nextId++, cornerId, bike.id, start, stop, "PLANNED", cost = desk.cost(hub, start, stop)))
        promoteReady()
        return null
    }

    /** The status each status may become; the app cancels a READY booking by setting it TERMINATED. */
    private val statusFlow = mapOf(
        "PLANNED" to setOf("PLANNED", "DELETED"),
        "READY" to setOf("READY", "ON_GOING", "DELETED", "TERMINATED"),
        "ON_GOING" to setOf("ON_GOING", "TERMINATED"),
    )

    private fun updateBooking(id: Int, body: Map<String, Any?>): Any? {
        val booking = userBooking(id)
        val status = body.string("status")
        if (status !in statusFlow[booking.status].orEmpty()) {
            throw HttpError(400, "INVALID_STATUS_FLOW", "${booking.status} cannot become $status")
        }
        when (status) {
            "PLANNED", "READY" -> {
                val cornerId = body.int("cornerId")
                val start = parseTime(body.string("startedAt"))
                val stop = parseTime(body.string("stoppedAt"))
                val hub = desk.checkSlot(cornerId, start, stop, id)
                val free = desk.freeBikes(cornerId, start, stop, id)
                val bike = free.find { it.id == booking.bikeId } ?: free.firstOrNull()
                    ?: throw HttpError(400, "NOT_AVAILABLE_BIKES", "No bike is free at this corner then")
                booking.cornerId = cornerId
                booking.bikeId = bike.id
                booking.startedAt = start
                booking.stoppedAt = stop
                booking.cost = desk.cost(hub, start, stop)
            }
            "ON_GOING" -> if (booking.checkInAt == null) booking.checkInAt = now()
            "TERMINATED" -> {
                if (booking.status == "ON_GOING" && !desk.atCorner(bikes.first { it.id == booking.bikeId }, booking.cornerId)) {
                    throw HttpError(400, "BIKE_TOO_FAR", "The bike is not back at its corner")
                }
                booking.checkOutAt = now()
                booking.rating = (body["rating"] as? Number)?.toInt()
                booking.bikeRating = (body["bikeRating"] as? Number)?.toInt()
            }
        }
        booking.status = status
        promoteReady()
        return null
    }

    private fun cancelBooking(id: Int): Any? {
        val booking = userBooking(id)
        if (booking.status !in setOf("PLANNED", "READY")) {
            throw HttpError(400, "OPERATION_NOT_EXECUTABLE", "A ${booking.status} booking cannot be cancelled")
        }
        bookings.remove(booking)
        return null
    }

    /**
     * Records the report. With changeBike (the app asks only when the user is near the corner)
     * the booking gets another free bike of its corner, else NOT_AVAILABLE_BIKES; a blocking
     * report takes the bike out for maintenance.
     */
    private fun reportBooking(id: Int, body: Map<String, Any?>): Map<String, Any?> {
        val booking = userBooking(id)
        val message = body.string("message")
        val changeBike = body.bool("changeBike")
        val blocking = body.bool("blocking")
        if (changeBike) {
            if (booking.status !in setOf("READY", "ON_GOING")) {
                throw HttpError(400, "OPERATION_NOT_EXECUTABLE", "A ${booking.status} booking has no bike to change")
            }
            val from = if (now().isAfter(booking.startedAt)) now() else booking.startedAt
            val other = desk.freeBikes(booking.cornerId, from, booking.stoppedAt, id)
                .firstOrNull { it.id != booking.bikeId }
                ?: throw HttpError(400, "NOT_AVAILABLE_BIKES", "No other bike is free at this corner")
            if (blocking) bikes.first { it.id == booking.bikeId }.status = "MAINTENANCE"
            booking.bikeId = other.id
            booking.bikeAlreadyReassigned = true
        } else if (blocking) {
            bikes.first { it.id == booking.bikeId }.status = "MAINTENANCE"
        }
        reports.add("booking $id: $message")
        return bookingJson(booking)
    }

    // ring-lock keys --------------------------------------------------------------------------

    private fun bikeKeys(bikeId: Int): Map<String, Any?> {
        val bike = bikes.find { it.id == bikeId && it.ringLockUid != null }
            ?: throw HttpError(404, "NOT_FOUND", "No ring-lock bike $bikeId")
        return mapOf("uid" to bike.ringLockUid, "ekey" to bike.ekey, "passKey" to bike.passKey)
    }

    // methods of payment ---------------------------------------------------------------------

    private fun initMop(body: Map<String, Any?>): Map<String, Any?> {
        val notifyUrl = body.string("notifyUrl")
        val type = body.string("type")
        if (type !in setOf("PPAL", "CC")) throw HttpError(400, "BAD_REQUEST", "Unknown type $type")
        val txId = "tx-${nextId++}"
        transactions[txId] = type to notifyUrl
        return mapOf("redirectUrl" to "${baseUrl}mops/pay?txId=$txId", "resultCode" to "OK", "txId" to txId)
    }

    /** The payment page the app's web view opens; its link leads to the app's notifyUrl. */
    private fun payPage(call: Call): Raw {
        val txId = call.queryValue("txId")
        val (type, notifyUrl) = transactions[txId] ?: return Raw("text/html", "<html><body>Unknown transaction</body></html>".toByteArray(), 404)
        val target = (notifyUrl + (if ('?' in notifyUrl) "&" else "?") + "txId=$txId").replace("&", "&amp;").replace("\"", "&quot;")
        val what = if (type == "PPAL") "PayPal account" else "card"
        val html = """
            <!DOCTYPE html>
            <html><head><meta charset="utf-8"><title>Add a payment method</title>
            <meta http-equiv="refresh" content="2;url=$target"></head>
            <body><h1>Add your $what</h1><p>Transaction $txId</p><a id="confirm" href="$target">Confirm</a></body></html>
        """.trimIndent()
        return Raw("text/html", html.toByteArray())
    }

    private fun completeMop(body: Map<String, Any?>): Map<String, Any?> {
        val txId = body.string("txId")
        val (type, _) = transactions[txId] ?: throw HttpError(404, "NOT_FOUND", "No transaction $txId")
        if (!completed.add(txId)) throw HttpError(400, "OPERATION_NOT_EXECUTABLE", "Transaction $txId is completed")
        val mop = if (type == "PPAL") {
            Mop("PPAL", email = user.email, firstName = user.firstName, lastName = user.lastName)
        } else {
            val expiry = LocalDate.now().plusYears(3)
            Mop(
                "CC", maskedPan = "************1111", expDate = "%04d-%02d".format(expiry.year, expiry.monthValue),
                firstName = user.firstName, lastName = user.lastName,
            )
        }
        mops.add(0, mop)
        return mapOf("resultCode" to "OK")
    }

    // notifications and device tokens -------------------------------------------------------

    private fun notificationsJson(): Map<String, Any?> {
        val items = notifications.sortedByDescending { it.timestamp }
        return mapOf("results" to items.map { it.toJson() }, "size" to items.size)
    }

    private fun markRead(body: Map<String, Any?>): Any? {
        val ids = body.list("notificationIds").map { (it as? Number)?.toInt() ?: throw HttpError(400, "BAD_REQUEST", "Bad id $it") }
        val found = ids.map { id -> notifications.find { it.id == id } ?: throw HttpError(404, "NOT_FOUND", "No notification $id") }
        found.forEach { it.read = true }
        return null
    }

    private fun registerToken(body: Map<String, Any?>): Any? {
        val token = body.string("deviceToken")
        if (token.isBlank()) throw HttpError(400, "BAD_REQUEST", "The token is empty")
        if (token !in deviceTokens) deviceTokens.add(token)
        return null
    }
}

/**
 * Starts the stand-in on the port given (default 8080), prints its base URL and waits.
 */
fun main(args: Array<String>) {
    val stub = BackendStub().start(args.firstOrNull()?.toInt() ?: 8080)
    println(stub.baseUrl)
    Thread.currentThread().join()
}
