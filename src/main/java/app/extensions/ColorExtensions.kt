package app.extensions

import androidx.annotation.ColorRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource

/**
 * The colour of a colour resource (`R.color.x.color`), read from the current composition's resources.
 */
val @receiver:ColorRes Int.color: Color
    @Composable get() = colorResource(this)
