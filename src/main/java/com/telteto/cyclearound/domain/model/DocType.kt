/*
 * Lists the two kinds of document that the app distinguishes.
 */
package com.telteto.cyclearound.domain.model

enum class DocType {
    TELTETO,
    UNICORN,
}
