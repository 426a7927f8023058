/*
 * Lists five user states, from UNKNOWN through NON_FLAT_USER, in declaration order.
 */
package com.telteto.cyclearound.domain.model

enum class UserType {
    UNKNOWN,
    NOT_LOGGED,
    NO_ACCESS_CODE,
    FLAT_USER,
    NON_FLAT_USER
}
