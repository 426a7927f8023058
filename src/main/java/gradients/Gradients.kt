package gradients

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.telteto.cyclearound.R

/*
 * The app's brushes and accent colours, built from R.color so that they follow the resources.
 * Yellow gradients mark the primary, selected and active elements; greys mark the disabled ones.
 */

/** Fill of the primary buttons, the selected round buttons and the profile header. */
@Composable
fun primaryGradient(): Brush = Brush.horizontalGradient(listOf(colorResource(R.color.yellow), colorResource(R.color.yellow_pending)))

/** Outline of the secondary round buttons and of the profile image. */
@Composable
fun secondaryGradient(): Brush = Brush.horizontalGradient(listOf(colorResource(R.color.yellow_telteto), colorResource(R.color.yellow)))

/** Fill of a disabled primary button. */
@Composable
fun disabledGradient(): Brush = Brush.horizontalGradient(listOf(colorResource(R.color.light_grey), colorResource(R.color.lite_grey_unselected)))

/** Background of the toolbar headers. */
@Composable
fun headerBrush(): Brush = Brush.verticalGradient(listOf(colorResource(R.color.yellow_telteto), colorResource(R.color.yellow)))

/** Paint of the large tutorial titles. */
@Composable
fun textGradient(): Brush = primaryGradient()

/** The current page's dot of a page indicator. */
@Composable
fun selectedIndicatorBrush(): Brush = primaryGradient()

/** The other pages' dots of a page indicator. */
@Composable
fun unselectedIndicatorBrush(): Brush = Brush.horizontalGradient(listOf(colorResource(R.color.lite_grey_unselected), colorResource(R.color.lite_grey_unselected)))

/** Paint of a locker PIN. */
@Composable
fun defaultPinBrush(): Brush = primaryGradient()

/** Border of a selected radio card. */
@Composable
fun selectedBorderBrush(): Brush = primaryGradient()

/** The current step's bar of a payment page indicator. */
@Composable
fun selectedBrush(): Brush = primaryGradient()

/** Fill of a selected hub card. */
@Composable
fun selectedCardBrush(): Brush = primaryGradient()

/** Fill of a hub card that is not selected. */
@Composable
fun unselectedCardBrush(): Brush = Brush.horizontalGradient(listOf(Color.White, Color.White))

/** Background of the unread badge of a booking detail. */
@Composable
fun badgeColor(): Color = colorResource(R.color.red_attention)

/** Dot under the calendar days that have bookings. */
@Composable
fun indicatorColor(): Color = colorResource(R.color.yellow)
