/*
 * The network's booking, bike and bike type responses are turned into domain models, and each
 * missing value gets a fixed fallback: -1 for ids and ratings, empty text for strings, and 0 for
 * cost and days. The booking mapping calls the bike mapping, which calls the bike type mapping.
 * Both the booking and the bike map their corner with toCornerModel and fall back to
 * CornerModel.sample().
 */
package com.telteto.cyclearound.network.repository

import com.telteto.cyclearound.domain.entity.BookingState
import com.telteto.cyclearound.domain.model.BikeModel
import com.telteto.cyclearound.domain.model.BikeType
import com.telteto.cyclearound.domain.model.BookingModel
import com.telteto.cyclearound.domain.model.BookingType
import com.telteto.cyclearound.domain.model.CornerModel
import com.telteto.cyclearound.network.model.BikeResponse
import com.telteto.cyclearound.network.model.BikeTypeResponse
import com.telteto.cyclearound.network.model.BookingResponse
import mapper.toCornerModel

/**
 * A booking response as a [BookingModel], with the defaults of [BookingModel.sample] for missing
 * values. A bike with a ring-lock id makes a ring-lock booking, any other a locker booking.
 */
fun BookingResponse.toBookingModel() = BookingModel(
    type = if (bikeResponse?.ringLockUid.isNullOrEmpty()) BookingType.LOCKER else BookingType.RING_LOCK,
    id = id ?: -1,
    startedAt = startedAt.orEmpty(),
    stoppedAt = stoppedAt.orEmpty(),
    checkInAt = checkInAt.orEmpty(),
    checkOutAt = checkOutAt.orEmpty(),
    status = status ?: BookingState.DELETED,
    bike = bikeResponse?.toBikeModel() ?: BikeModel.empty(),
    bikeRating = bikeRating ?: -1,
    pin = pin.orEmpty(),
    corner = corner?.toCornerModel() ?: CornerModel.sample(),
    rating = rating ?: -1,
    cost = cost ?: 0.0,
    durationDays = durationResponse?.days ?: 0,
    bikeAlreadyReassigned = bikeAlreadyReassigned ?: false,
)

/**
 * A missing serial number becomes the text "-1", unlike the other strings, which become empty.
 */
fun BikeResponse.toBikeModel() = BikeModel(
    id = id ?: -1,
    corner = corner?.toCornerModel() ?: CornerModel.sample(),
    chassis = chassis.orEmpty(),
    type = bikeModel?.toBikeType() ?: BikeType.empty(),
    ringLockUuid = ringLockUid.orEmpty(),
    serialNumber = serialNumber ?: "-1",
    status = status.orEmpty(),
)

/**
 * Every field of the bike type is text, and a missing one becomes empty.
 */
fun BikeTypeResponse.toBikeType() = BikeType(
    bikeModelImgS3Url = bikeModelImgS3Url.orEmpty(),
    brand = brand.orEmpty(),
    model = model.orEmpty(),
    type = type.orEmpty(),
)
