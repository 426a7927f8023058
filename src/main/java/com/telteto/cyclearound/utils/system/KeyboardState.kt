/*
 * Two-state enum, OPEN or CLOSE, carrying no values or behaviour.
 */
package com.telteto.cyclearound.utils.system

enum class KeyboardState {
    OPEN,
    CLOSE
}
