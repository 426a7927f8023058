/*
 * Forwards rotary events to optional function fields: F calls rotaryScrollHandler, v calls
 * preRotaryScrollHandler, and either returns false while its field is null.
 */
package app.rotary

import androidx.compose.ui.Modifier
import lh.l_2

class RotaryScrollNode(
    var preRotaryScrollHandler: l_2<RotaryScrollEvent, Boolean>?,
) : Modifier.Node(),
    RotaryScrollHandler {
    var rotaryScrollHandler: l_2<RotaryScrollEvent, Boolean>? = null

    override fun F(event: RotaryScrollEvent): Boolean = rotaryScrollHandler?.Y(event) ?: false

    override fun v(event: RotaryScrollEvent): Boolean = preRotaryScrollHandler?.Y(event) ?: false
}
