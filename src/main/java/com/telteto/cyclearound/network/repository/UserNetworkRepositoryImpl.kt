/*
 * Turns the user API client's responses into domain models and caches the latest user, metrics,
 * user type and field lists in state flows that callers read through getter methods. Most fetch
 * methods call the client, map the success payload and push the model into its flow before
 * returning it. Unit names are matched against enum constants, with a fallback when none matches.
 * Errors from the client pass through unchanged. updateUser writes the submitted model into the
 * user flow only after the server accepts it, and getUser copies settings from the current flow
 * value, so those settings survive a refresh. Upload, terms, password and problem-report methods
 * forward a built request and return the client's result as is.
 */
package com.telteto.cyclearound.network.repository

import android.graphics.Bitmap
import com.telteto.cyclearound.domain.model.BookingMetricModel
import com.telteto.cyclearound.domain.model.CustomLegalDoc
import com.telteto.cyclearound.domain.model.GlobalMetricsModel
import com.telteto.cyclearound.domain.model.LastBookingsMetricsModel
import com.telteto.cyclearound.domain.model.LengthUnit
import com.telteto.cyclearound.domain.model.MeasurementLengthModel
import com.telteto.cyclearound.domain.model.MeasurementSpeedModel
import com.telteto.cyclearound.domain.model.MeasurementTimeModel
import com.telteto.cyclearound.domain.model.Password
import com.telteto.cyclearound.domain.model.SpeedUnit
import com.telteto.cyclearound.domain.model.TimeUnit
import com.telteto.cyclearound.domain.model.TncModel
import com.telteto.cyclearound.domain.model.TncsModel
import com.telteto.cyclearound.domain.model.UserFieldModel
import com.telteto.cyclearound.domain.model.UserFieldsModel
import com.telteto.cyclearound.domain.model.UserModel
import com.telteto.cyclearound.domain.model.UserSettings
import com.telteto.cyclearound.domain.model.UserType
import com.telteto.cyclearound.network.model.ReportProblemRequest
import com.telteto.cyclearound.network.model.TncRequest
import com.telteto.cyclearound.network.model.TncsRequest
import com.telteto.cyclearound.network.model.UserPasswordRequest
import com.telteto.cyclearound.network.model.UserRequest
import com.telteto.cyclearound.network.model.UserSettingsRequest
import app.config.AppConfig
import app.data.UserApi
import app.data.UserRepository
import java.io.ByteArrayOutputStream
import java.time.LocalDate
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import mapper.toUrlModels
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import app.common.result.Result

class UserNetworkRepositoryImpl(
    private val userClient: UserApi,
) : UserRepository {
  /**
   * Starts from an empty user and is replaced by getUser and by each successful updateUser;
   * getUserFlow hands out this mutable flow itself, so callers can also write to it.
   */
  private val userFlow = MutableStateFlow(UserModel.createEmpty())
  /**
   * Stays null until getGlobalMetrics first succeeds; a later error leaves the previous value in
   * place.
   */
  private val globalMetricsFlow = MutableStateFlow<GlobalMetricsModel?>(null)
  /**
   * Stays null until getBookingMetrics first succeeds.
   */
  private val lastBookingMetricsFlow = MutableStateFlow<LastBookingsMetricsModel?>(null)
  /**
   * Changed only through setUserType; no network call here writes to it.
   */
  private val userTypeFlow = MutableStateFlow(UserType.UNKNOWN)
  /**
   * Holds two empty lists until getUserFields succeeds.
   */
  private val userFieldsFlow = MutableStateFlow(UserFieldsModel(listOf(), listOf()))
  override suspend fun getGlobalMetrics(): Result<GlobalMetricsModel> {
    val result = userClient.getGlobalMetrics()
    return when (result) {
      is Result.Success -> {
        // The unit string must equal a TimeUnit constant name exactly, case included; for example
        // "second" matches nothing and falls back to SECOND, the same as a missing match.
        val time =
            result.value.duration.let {
              MeasurementTimeModel(
                  it.value.toLong(),
                  TimeUnit.values().find { unit -> unit.name == it.unit } ?: TimeUnit.SECOND)
            }
        // Unmatched length unit names fall back to METRE.
        val distance =
            result.value.distance.let {
              MeasurementLengthModel(
                  value = it.value,
                  unit = LengthUnit.values().find { unit -> unit.name == it.unit } ?: LengthUnit.METRE)
            }

        val model =
            GlobalMetricsModel(
                duration = time,
                distance = distance,
            )
        // The flow is updated before returning, so observers and the caller get the same model
        // instance.
        globalMetricsFlow.update { model }
        Result.Success(model)
      }

      is Result.Error -> result
    }
  }

  override suspend fun getTncs(languageLocaleKey: String): Result<TncsModel> {
    val result = userClient.getTncs(languageLocaleKey)
    return when (result) {
      is Result.Success ->
          Result.Success(
              value =
              TncsModel(
                  result.value.results.map {
                    // A null description becomes an empty string; unlike the other fetches, this
                    // result is not cached in any flow.
                    TncModel(
                        accepted = it.accepted,
                        description = it.description ?: "",
                        id = it.id,
                        mandatory = it.mandatory,
                        text = it.text)
                  }))
      is Result.Error -> result
    }
  }

  override suspend fun getUserFields(): Result<UserFieldsModel> {
    val result = userClient.getUserFields()
    return when (result) {
      is Result.Success ->
          result.value.let { response ->
            val countryCodeModels = response.countryCode.map { UserFieldModel(it.label, it.value) }
            val languageLocaleKeyModels =
                response.languageLocaleKey.map { UserFieldModel(it.label, it.value) }

            val model =
                UserFieldsModel(
                    countriesCodes = countryCodeModels,
                    languagesLocaleKeys = languageLocaleKeyModels,
                )
            // Caching here lets screens observe the country and language options without fetching
            // them again.
            userFieldsFlow.update { model }
            Result.Success(model)
          }

      is Result.Error -> result
    }
  }

  /**
   * Overwrites the value unconditionally; the same value set twice is not emitted again by the
   * state flow.
   */
  override fun setUserType(userType: UserType) {
    userTypeFlow.update { userType }
  }

  override suspend fun updateUser(userModel: UserModel): Result<Unit> {
    val phone =
        userModel.run {
          // A phone is sent only when both parts are non-empty, joined by one space, e.g. "+39"
          // and "3331234567" give "+39 3331234567"; otherwise null is sent, and getUser splits at
          // that first space to reverse the join.
          if (phonePrefix.isNotEmpty() && mobilePhone.isNotEmpty()) {
            "$phonePrefix $mobilePhone"
          } else {
            null
          }
        }
    val result =
        userClient.updateUser(
            UserRequest(
                firstName = userModel.firstName,
                lastName = userModel.lastName,
                countryCode = userModel.countryCode,
                email = userModel.email,
                mobilePhone = phone,
                languageLocaleKey = userModel.languageLocaleKey,
                userSettingsRequest =
                    UserSettingsRequest(
                        notifications = userModel.userSettings.notifications,
                        measurementSystem = userModel.userSettings.measurementSystem,
                    ),
                billingStreet = userModel.billingStreet,
                billingPostalCode = userModel.billingPostalCode,
                billingCity = userModel.billingCity,
                billingStateCode = userModel.billingStateCode,
                billingCountryCode = userModel.billingCountryCode,
                fiscalCode = userModel.fiscalCode,
            ))

    return when (result) {
      is Result.Success -> {
        // The cache takes the caller's model rather than anything returned by the server, and only
        // on success; on error the old user stays cached.
        userFlow.update { userModel }
        Result.Success(Unit)
      }
      is Result.Error -> result
    }
  }

  override suspend fun getBookingMetrics(): Result<LastBookingsMetricsModel> {
    val result = userClient.getBookingMetrics()
    return when (result) {
      is Result.Success ->
          result.value.let {
            // Speed units that match no SpeedUnit name fall back to KILOMETRE_PER_HOUR.
            val averageSpeed =
                MeasurementSpeedModel(
                    it.averageSpeed.value,
                    SpeedUnit.values().find { unit -> unit.name == it.averageSpeed.unit }
                        ?: SpeedUnit.KILOMETRE_PER_HOUR,
                )
            val averageDistance =
                MeasurementLengthModel(
                    value = it.averageDayDistance.value,
                    unit =
                        LengthUnit.values().find { unit -> unit.name == it.averageDayDistance.unit }
                            ?: LengthUnit.METRE,
                )
            // Each booking date string goes through AppConfig.parseDate, and each booking's
            // distance unit uses the same METRE fallback as the averages.
            val bookings =
                it.bookings.map { booking ->
                  BookingMetricModel(
                      date = AppConfig.parseDate(booking.date),
                      distance =
                          MeasurementLengthModel(
                              value = booking.distance.value,
                              unit =
                                  LengthUnit.values().find { unit -> unit.name == booking.distance.unit }
                                      ?: LengthUnit.METRE,
                          ),
                  )
                }
            val model =
                LastBookingsMetricsModel(
                    averageDayDistance = averageDistance,
                    averageSpeed = averageSpeed,
                    bookings = bookings,
                )
            // Cached so observers of getLastBookingsMetricsFlow see the new metrics.
            lastBookingMetricsFlow.update { model }
            Result.Success(model)
          }

      is Result.Error -> result
    }
  }

  /**
   * Returns the mutable flow itself, not a read-only view.
   */
  override fun getLastBookingsMetricsFlow(): MutableStateFlow<LastBookingsMetricsModel?> {
    return lastBookingMetricsFlow
  }

  override suspend fun uploadProfilePhoto(bitmap: Bitmap): Result<Unit> {
    val outputStream = ByteArrayOutputStream()
    // Compresses to JPEG at quality 70 into memory, so the whole encoded image is held as one byte
    // array before upload.
    bitmap.compress(Bitmap.CompressFormat.JPEG, 70, outputStream)
    val bitMapData = outputStream.toByteArray()
    val body = bitMapData.toRequestBody("image/*".toMediaType())
    // The bytes are sent as multipart form field "file" with file name "photo.jpg"; the cached
    // user's photo URL is not updated here.
    val file = MultipartBody.Part.createFormData("file", "photo.jpg", body)
    return userClient.uploadUserPhoto(photo = file)
  }

  override fun getGlobalMetricsFlow(): MutableStateFlow<GlobalMetricsModel?> {
    return globalMetricsFlow
  }

  override suspend fun saveTncs(list: List<TncModel>): Result<Unit> {
    // Each term is reduced to its accepted flag and id; description, text and mandatory are not
    // sent.
    return userClient.updateTncs(request = TncsRequest(list.map { TncRequest(it.accepted, it.id) }))
  }

  override suspend fun changePassword(password: Password): Result<Unit> {
    return userClient.changePassword(request = UserPasswordRequest(password.value))
  }

  override suspend fun getUser(): Result<UserModel> {
    val result = userClient.getUser()
    return when (result) {
      is Result.Success ->
          result.value.let { response ->
            val model =
                UserModel(
                    id = response.id.orEmpty(),
                    accountId = response.accountId.orEmpty(),
                    email = response.email.orEmpty(),
                    firstName = response.firstName.orEmpty(),
                    lastName = response.lastName?.takeIf { it.trim() != "," }.orEmpty(),
                    birthdate = response.birthdate ?: LocalDate.now().minusYears(18),
                    countryCode = response.countryCode ?: "",
                    profileComplete = response.profileComplete ?: false,
                    profilePhotoUrl = response.profilePhotoUrl ?: "",
                    languageLocaleKey = response.languageLocaleKey ?: "",
                    fiscalCode = response.fiscalCode.orEmpty(),
                    phonePrefix = response.mobilePhone?.split(" ", limit = 2)?.getOrNull(0) ?: "",
                    mobilePhone = response.mobilePhone?.split(" ", limit = 2)?.getOrNull(1) ?: "",
                    legalDocs = response.legalDocs?.toUrlModels() ?: listOf(),
                    customLegalDocs =
                    response.customLegalDocs?.map {
                      // A missing hub id becomes -1 and a missing URL an empty string.
                      CustomLegalDoc(hubId = it.hubId ?: -1, url = it.url ?: "")
                    } ?: listOf(),
                    socialLinks = response.externalLinks?.toUrlModels() ?: listOf(),
                    userSettings = userFlow.value.userSettings,
                    billingStreet = response.billingStreet,
                    billingPostalCode = response.billingPostalCode,
                    billingCity = response.billingCity,
                    billingStateCode = response.billingStateCode,
                    billingCountryCode = response.billingCountryCode,
                )
            userFlow.update { model }
            Result.Success(model)
          }

      is Result.Error -> result
    }
  }

  /**
   * A refresh is the same fetch, so it also replaces the cached user.
   */
  override suspend fun refreshUser(): Result<UserModel> = getUser()

  override fun getUserTypeFlow(): MutableStateFlow<UserType> {
    return userTypeFlow
  }

  override fun getUserFlow(): MutableStateFlow<UserModel> {
    return userFlow
  }

  override fun getUserFieldsFlow(): MutableStateFlow<UserFieldsModel> {
    return userFieldsFlow
  }

  override suspend fun reportUserProblem(additionalDetails: String): Result<Unit> {
    // The problem details are wrapped without any checks, and the client's result is returned
    // unchanged.
    val result = userClient.reportUserProblem(request = ReportProblemRequest(additionalDetails))
    return result
  }
}
