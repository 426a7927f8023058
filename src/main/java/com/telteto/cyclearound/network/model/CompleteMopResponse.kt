package com.telteto.cyclearound.network.model

import lg.f_2
import lg.j_2

/**
 * Every field is nullable, so a missing resultCode parses to null.
 */
@j_2(generateAdapter = true)
data class CompleteMopResponse(
    @f_2(name = "resultCode")
    val resultCode: String?
)
