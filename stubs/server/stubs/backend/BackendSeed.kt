// Stand-in for the app's backend (cycle/main/api/v1), for runs and tests here: the data it holds
// and the seed it starts from. Not the real service.
package stubs.backend

import java.time.DayOfWeek
import java.time.LocalDateTime
import java.time.ZoneOffset

/**
 * A postal address, as the app reads it under "address".
 */
data class Address(
    val streetAddress: String,
    val postalCode: String,
    val city: String,
    val country: String,
    val countryCode: String,
)

/**
 * One rate of a hub: [type] is a `RateType` name, [value] the hours or days it covers.
 */
data class Rate(val type: String, val value: Int, val price: Double)

/**
 * A pick-up and drop-off point of a hub.
 */
data class Corner(
    val id: Int,
    val hubId: Int,
    val name: String,
    val address: Address,
    val latitude: Double,
    val longitude: Double,
    val imageUrl: String? = null,
)

/**
 * A hub with its corners' rules: opening hours, booking length in days, closing weekdays.
 * A flat hub books at no cost (the rent is paid by the hub's company).
 */
data class Hub(
    val id: Int,
    val code: String,
    val name: String,
    val flat: Boolean,
    val askMop: Boolean,
    val address: Address,
    val corners: List<Corner>,
    val rates: List<Rate>,
    val timezone: String = "Europe/Rome",
    val isActive: Boolean = true,
    val tncMainText: String = "",
    val tncToggle1Text: String = "",
    val tncToggle2Text: String = "",
    val minPickUpHour: String = "08:00",
    val maxDropOffHour: String = "20:00",
    val minBookingDays: Double = 0.0,
    val maxBookingDays: Double = 7.0,
    val closingDays: Set<DayOfWeek> = emptySet(),
    val customLegalDocUrl: String? = null,
)

/**
 * A bike kept at a corner: a locker bike has a [pin], a ring-lock bike a [ringLockUid] with its
 * keys ([ekey] is "-"-separated hex chunks, [passKey] hex). [status] "MAINTENANCE" takes it out.
 * [position] is where the bike's GPS puts it (latitude, longitude); null while it is at its corner.
 */
data class Bike(
    val id: Int,
    val cornerId: Int,
    val serialNumber: String,
    val chassis: String,
    val brand: String,
    val model: String,
    val type: String,
    val imageUrl: String? = null,
    val pin: String? = null,
    val ringLockUid: String? = null,
    val ekey: String? = null,
    val passKey: String? = null,
    var status: String = "AVAILABLE",
    var position: Pair<Double, Double>? = null,
)

/**
 * The signed-in user. [mobilePhone] is "prefix number", [birthdate] "yyyy-MM-dd".
 */
data class User(
    var id: String,
    var accountId: String,
    var email: String,
    var firstName: String,
    var lastName: String,
    var birthdate: String?,
    var countryCode: String,
    var languageLocaleKey: String,
    var mobilePhone: String?,
    var fiscalCode: String?,
    var profileComplete: Boolean,
    var password: String = "",
    var profilePhotoUrl: String? = null,
    var notifications: Boolean = true,
    var measurementSystem: String = "METRIC",
    var billingStreet: String? = null,
    var billingPostalCode: String? = null,
    var billingCity: String? = null,
    var billingStateCode: String? = null,
    var billingCountryCode: String? = null,
)

/**
 * A booking. Times are UTC; [status] is a `BookingState` name. [distanceKm] is what the ride
 * covered (known for past rides of the seed only). A booking [byOtherUser] holds its bike but is
 * not the user's (not listed, not readable).
 */
data class Booking(
    val id: Int,
    var cornerId: Int,
    var bikeId: Int,
    var startedAt: LocalDateTime,
    var stoppedAt: LocalDateTime,
    var status: String,
    var cost: Double = 0.0,
    var checkInAt: LocalDateTime? = null,
    var checkOutAt: LocalDateTime? = null,
    var rating: Int? = null,
    var bikeRating: Int? = null,
    var bikeAlreadyReassigned: Boolean = false,
    var distanceKm: Double = 0.0,
    val byOtherUser: Boolean = false,
)

/**
 * A method of payment: [type] is a `MopType` name (PPAL has an email, CC a card).
 */
data class Mop(
    val type: String,
    val email: String? = null,
    val maskedPan: String? = null,
    val expDate: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
)

/**
 * A notification of the user; [type] is a `NotificationType` name.
 */
data class Notification(
    val id: Int,
    val title: String,
    val body: String,
    val category: String,
    val type: String,
    val deepLink: String?,
    val timestamp: LocalDateTime,
    var read: Boolean = false,
)

/**
 * A terms item of one document type (TELTETO or UNICORN).
 */
data class Tnc(
    val id: String,
    val docType: String,
    val text: String,
    val description: String?,
    val mandatory: Boolean,
    var accepted: Boolean = false,
)

/**
 * What the stand-in starts from. Every part can be replaced for a test, e.g.
 * `Seed.sample().copy(user = Seed.sample().user.copy(profileComplete = false))`.
 */
data class Seed(
    val user: User,
    val hubs: List<Hub>,
    val userHubIds: List<Int>,
    val favoriteCornerId: Int?,
    val bikes: List<Bike>,
    val bookings: List<Booking>,
    val mops: List<Mop>,
    val notifications: List<Notification>,
    val tncs: List<Tnc>,
    val countries: List<Pair<String, String>>,
    val languages: List<Pair<String, String>>,
    val legalDocs: List<Pair<String, String>>,
    val externalLinks: List<Pair<String, String>>,
) {
    companion object {
        /**
         * One user in two hubs: BORGONUOVO (flat, one corner with a locker bike) and MILANO
         * (not flat, one corner with a ring-lock bike and a locker bike), two past rides of the
         * user and, in two days, a booking of someone else on the Duomo locker bike.
         */
        fun sample(now: LocalDateTime = LocalDateTime.now(ZoneOffset.UTC).withNano(0)): Seed {
            val borgonuovo = Address("Via Borgonuovo 10", "20121", "Milano", "Italia", "IT")
            val duomo = Address("Piazza del Duomo 1", "20122", "Milano", "Italia", "IT")
            val hubs = listOf(
                Hub(
                    id = 1, code = "BORGONUOVO", name = "Borgonuovo", flat = true, askMop = false,
                    address = borgonuovo,
                    corners = listOf(Corner(11, 1, "Borgonuovo Lobby", borgonuovo, 45.4720, 9.1906)),
                    rates = emptyList(),
                    tncMainText = "Borgonuovo bikes are for the staff of the company.",
                    tncToggle1Text = "I accept the company rules",
                    tncToggle2Text = "I agree to the processing of my data",
                    maxBookingDays = 30.0,
                    minPickUpHour = "07:00",
                    maxDropOffHour = "22:00",
                    customLegalDocUrl = "https://cycle.example/docs/borgonuovo-tnc.pdf",
                ),
                Hub(
                    id = 2, code = "MILANO", name = "Milano Centro", flat = false, askMop = true,
                    address = duomo,
                    corners = listOf(Corner(21, 2, "Duomo", duomo, 45.4642, 9.1900)),
                    rates = listOf(
                        Rate("HOURS", 1, 2.5),
                        Rate("DAYS", 1, 15.0),
                        Rate("DAYS", 2, 25.0),
                        Rate("DAYS", 7, 60.0),
                    ),
                    tncMainText = "Rent a bike in Milano Centro.",
                    tncToggle1Text = "I accept the rental rules",
                    tncToggle2Text = "I agree to the processing of my data",
                ),
            )
            val bikes = listOf(
                Bike(101, 11, "SN-L-0101", "CH-0101", "Cycle", "City", "ELECTRIC", pin = "4821"),
                Bike(
                    201, 21, "SN-R-0201", "CH-0201", "Cycle", "Urban", "MUSCULAR",
                    ringLockUid = "A1B2C3D4E5F6",
                    ekey = "0a1b2c3d4e5f6071-8293a4b5c6d7e8f9-0011223344556677",
                    passKey = "8899aabbccddeeff",
                ),
                Bike(202, 21, "SN-L-0202", "CH-0202", "Cycle", "City", "ELECTRIC", pin = "1357"),
            )
            val past1 = now.minusDays(6).withHour(9).withMinute(0).withSecond(0)
            val past2 = now.minusDays(3).withHour(9).withMinute(0).withSecond(0)
            val soon = now.plusDays(2).withHour(8).withMinute(0).withSecond(0)
            val bookings = listOf(
                Booking(
                    1, 21, 201, past1, past1.plusHours(3), "TERMINATED", cost = 7.5,
                    checkInAt = past1.plusMinutes(5), checkOutAt = past1.plusMinutes(80),
                    rating = 5, bikeRating = 4, distanceKm = 18.4,
                ),
                Booking(
                    2, 11, 101, past2, past2.plusHours(8), "TERMINATED",
                    checkInAt = past2.plusMinutes(10), checkOutAt = past2.plusMinutes(55),
                    rating = 4, bikeRating = 4, distanceKm = 9.6,
                ),
                Booking(3, 21, 202, soon, soon.plusHours(9), "PLANNED", byOtherUser = true),
            )
            return Seed(
                user = User(
                    id = "0055g00000A1b2C", accountId = "0015g00000X9y8Z", email = "giulia.rossi@example.com",
                    firstName = "Giulia", lastName = "Rossi", birthdate = "1990-05-14",
                    countryCode = "IT", languageLocaleKey = "it_IT", mobilePhone = "+39 3331234567",
                    fiscalCode = "RSSGLI90E54F205T", profileComplete = true,
                    billingStreet = "Via Borgonuovo 10", billingPostalCode = "20121", billingCity = "Milano",
                    billingStateCode = "MI", billingCountryCode = "IT",
                ),
                hubs = hubs,
                userHubIds = listOf(1, 2),
                favoriteCornerId = 11,
                bikes = bikes,
                bookings = bookings,
                mops = listOf(Mop("CC", maskedPan = "************4242", expDate = "2028-12", firstName = "Giulia", lastName = "Rossi")),
                notifications = listOf(
                    Notification(
                        1, "Welcome", "Your account is ready: book your first bike.", "GENERIC", "GENERIC",
                        null, now.minusDays(7),
                    ),
                    Notification(
                        2, "Ride ended", "Your ride at Duomo has ended. Rate it!", "BOOKING", "BOOKING_TERMINATED",
                        "cyclearound://bookings/1", past1.plusHours(3),
                    ),
                    Notification(
                        3, "Weekend offer", "Two days for the price of one this weekend.", "MARKETING", "MARKETING",
                        "cyclearound://booking", now.minusHours(2),
                    ),
                ),
                tncs = listOf(
                    Tnc("TELTETO-TNC", "TELTETO", "I accept the terms and conditions", "Terms of the company service", true, true),
                    Tnc("TELTETO-PRIVACY", "TELTETO", "I accept the privacy policy", null, true, true),
                    Tnc("TELTETO-MARKETING", "TELTETO", "I agree to receive news and offers", "Optional", false),
                    Tnc("UNICORN-TNC", "UNICORN", "I accept the terms and conditions", "Terms of the rental service", true, true),
                    Tnc("UNICORN-PRIVACY", "UNICORN", "I accept the privacy policy", null, true, true),
                    Tnc("UNICORN-MARKETING", "UNICORN", "I agree to receive news and offers", "Optional", false),
                ),
                countries = listOf("Italia" to "IT", "United Kingdom" to "GB", "France" to "FR", "Deutschland" to "DE"),
                languages = listOf("Italiano" to "it_IT", "English" to "en_US"),
                legalDocs = listOf(
                    "TNC" to "https://cycle.example/docs/tnc.pdf",
                    "PP" to "https://cycle.example/docs/privacy.pdf",
                ),
                externalLinks = listOf(
                    "INSTAGRAM" to "https://instagram.example/cycle",
                    "FACEBOOK" to "https://facebook.example/cycle",
                ),
            )
        }
    }
}
