/*
 * Repository contracts for remote data; a corporate lookup yields either a Failure or the booking
 * URL string.
 */
package com.telteto.cycle_around.network.apis

import app.core.common.failure.Failure

import arrow.core.Either

interface RemoteDataRepository {

    interface CorporateRepository {
        suspend fun getCorporateBookingUrl(): Either<Failure, String>
    }
}
