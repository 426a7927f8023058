/*
 * Enumerates five named display states for text fields.
 */
package com.telteto.cyclearound.compose.athom

enum class TextState {
    NORMAL, PASSWORD, VALID, ERROR, ERROR_WITHOUT_ICON
}
