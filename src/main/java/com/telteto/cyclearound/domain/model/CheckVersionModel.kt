/*
 * Wraps a single version check outcome for callers.
 */
package com.telteto.cyclearound.domain.model

data class CheckVersionModel(
    val action: CheckVersion
)
