/*
 * Sign-up request body that pairs an email address with a source string.
 */
package com.telteto.cycle_around.network.models.request

data class SignUpRequestModel(
    val email: String,
    val source: String
)
