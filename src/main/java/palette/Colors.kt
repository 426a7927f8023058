package palette

import androidx.compose.ui.graphics.Color

/**
 * Text colours of the interactive controls: `active` while the control takes input, `inactive` otherwise.
 */
object Colors {
    val active = Color(0xFF212121)
    val inactive = Color(0xFF9E9E9E)
}
