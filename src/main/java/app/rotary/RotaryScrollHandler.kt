package app.rotary

import p1.c_2

/**
 * Both methods return whether the event was handled; RotaryScrollNode answers false when it has no
 * handler.
 */
interface RotaryScrollHandler : c_2 {

    fun F(event: RotaryScrollEvent): Boolean

    fun v(event: RotaryScrollEvent): Boolean

}
