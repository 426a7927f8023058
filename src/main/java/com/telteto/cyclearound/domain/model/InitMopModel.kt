/*
 * Holds the redirect URL and transaction id of a started operation.
 */
package com.telteto.cyclearound.domain.model

data class InitMopModel(
    val redirectUrl: String,
    val txId: String,
)
