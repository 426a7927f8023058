/*
 * Pairs a hub id with the URL of its own legal document.
 */
package com.telteto.cyclearound.domain.model

data class CustomLegalDoc(
    val hubId: Int,
    val url: String,
)
