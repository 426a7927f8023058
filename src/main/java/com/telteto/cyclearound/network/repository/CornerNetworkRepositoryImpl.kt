/*
 * Fetches booking availability for one corner between a pickup and a drop-off date and maps the
 * payload into BookingAvailableModel, returning errors as they are.
 */
package com.telteto.cyclearound.network.repository

import app.common.result.Result
import app.data.BookingAvailabilityApi
import com.telteto.cyclearound.domain.model.BikeAvailability
import com.telteto.cyclearound.domain.model.BookingAvailableModel

class CornerNetworkRepositoryImpl(
    private val hubsClient: BookingAvailabilityApi
) {

    suspend fun fetchCornerAvailabilities(
        cornerId: Int,
        pickupDate: Int,
        dropOffDate: Int
    ): Result<BookingAvailableModel> {

        // Both dates pass to BookingAvailabilityApi as the same Ints the caller gave, with no
        // conversion here.
        return when (val result = hubsClient.getAvailability(cornerId, pickupDate, dropOffDate)) {
            is Result.Success -> {
                // Missing minimum or maximum booking days default to 0.0 and a missing
                // availability list to an empty list, while the pickup and drop-off hours are
                // copied with no default.
                Result.Success(
                    BookingAvailableModel(
                        maxBookingDays = result.value.maxBookingDays ?: 0.0,
                        minPickUpHour = result.value.minPickUpHour,
                        maxDropOffHour = result.value.maxDropOffHour,
                        minBookingDays = result.value.minBookingDays ?: 0.0,
                        bikeAvailabilities = result.value.bikeAvailabilities?.map {
                            // Each entry is copied by position as date, availability level and
                            // closing-day flag.
                            BikeAvailability(
                                it.date,
                                it.availabilityLevel,
                                it.isClosingDay
                            )
                        } ?: emptyList()
                    )
                )
            }
            is Result.Error -> {
                result
            }
        }
    }
}
