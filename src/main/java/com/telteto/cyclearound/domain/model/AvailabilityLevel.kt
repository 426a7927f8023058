/*
 * Names four bike availability levels, one of which marks no availability.
 */
package com.telteto.cyclearound.domain.model

enum class AvailabilityLevel {
    HIGH, LOW, MEDIUM, NOT_AVAILABLE,
}
