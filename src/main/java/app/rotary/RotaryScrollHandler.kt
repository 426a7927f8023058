/*
 * Declares a Compose delegatable node with two Boolean-returning RotaryScrollEvent callbacks.
 */
package app.rotary

import androidx.compose.ui.node.DelegatableNode

interface RotaryScrollHandler : DelegatableNode {

    fun F(event: RotaryScrollEvent): Boolean

    fun v(event: RotaryScrollEvent): Boolean

}
