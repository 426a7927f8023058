package com.telteto.cyclearound.screen.payment

import app.common.result.Result
import com.google.android.gms.tasks.Tasks
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient
import com.telteto.cyclearound.network.repository.GooglePlaceRepositoryImpl
import java.io.IOException
import kotlinx.coroutines.runBlocking
import mapper.formatExpDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import utils.isValidFiscalCode

/**
 * The rules billing and payment rest on: the tax code check, the address lookup and how a card's expiry is shown.
 */
class PaymentRulesTest {

    @Test
    fun taxCodeIsCheckedForItalyOnly() {
        // A well-formed code with its check character, in either case.
        assertTrue("RSSMRA85T10A562S".isValidFiscalCode("IT"))
        assertTrue("rssmra85t10a562s".isValidFiscalCode("it"))
        // Wrong check character, wrong month letter, too short, empty.
        assertFalse("RSSMRA85T10A562T".isValidFiscalCode("IT"))
        assertFalse("RSSMRA85Z10A562S".isValidFiscalCode("IT"))
        assertFalse("RSSMRA85T10A562".isValidFiscalCode("IT"))
        assertFalse("".isValidFiscalCode("IT"))
        // Other countries have no such code to check.
        assertTrue("".isValidFiscalCode("FR"))
    }

    @Test
    fun addressLookupOfflineIsAFailedResult() = runBlocking {
        val offline = object : PlacesClient {
            override fun fetchPlace(request: FetchPlaceRequest) = Tasks.forException<FetchPlaceResponse>(IOException("offline"))
            override fun findAutocompletePredictions(request: FindAutocompletePredictionsRequest) =
                Tasks.forException<FindAutocompletePredictionsResponse>(IOException("offline"))
        }
        val places = GooglePlaceRepositoryImpl(offline)
        assertTrue(places.autocompletePlaces("Via Roma") is Result.Error)
        assertTrue(places.getPlaceDetails("place-1") is Result.Error)
    }

    @Test
    fun cardExpiryFromTheBackendIsShownAsMonthAndYear() {
        assertEquals("12/28", "2028-12".formatExpDate("MM/yy"))
        assertEquals("03/27", "03/27".formatExpDate("MM/yy"))
        // An unreadable value is shown as it came.
        assertEquals("soon", "soon".formatExpDate("MM/yy"))
    }
}
