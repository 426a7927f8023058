/*
 * Holds the app's fixed set of Compose text styles as properties of one internal object, each
 * pairing a bundled font resource with a size and usually a line height. Most styles set no
 * colour, so the text composable that applies them supplies it. Only heroHeading and the two
 * button styles fix one, and lightTextColorStyle reads its colour from a resource. The last block
 * gives some styles second names.
 */
package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp

import app.extensions.color

import com.telteto.cyclearound.R

/**
 * Kotlin initialises every style here on first access to Typography. So each font lookup
 * runs once at that point; only lightTextColorStyle reads its colour resource on each use.
 */
internal object Typography {
	// ===== Hero/Heading =====
	val heroHeading = TextStyle(
		fontFamily = FontFamily(Font(R.font.gotham_book)),
		fontSize = 42.sp,
		lineHeight = 42.sp,
		color = Color.White
	)
	
	// ===== Page Title / Primary Titles =====
	val pageTitle = TextStyle(
		fontSize = 24.sp,
		lineHeight = 20.sp,
		fontFamily = FontFamily(Font(R.font.gotham_bold_italic))
	)
	
	/**
	 * Same size and line height as pageTitle; only the font differs, upright bold instead of bold
	 * italic.
	 */
	val sectionTitle = TextStyle(
		fontSize = 24.sp,
		lineHeight = 20.sp,
		fontFamily = FontFamily(Font(R.font.gotham_bold))
	)
	
	val titleBold = TextStyle(
		fontSize = 18.sp,
		lineHeight = 26.sp,
		fontFamily = FontFamily(Font(R.font.gotham_bold))
	)
	
	// ===== Body =====
	val bodyRegular = TextStyle(
		fontFamily = FontFamily(Font(R.font.gotham_book)),
		fontSize = 22.sp
	)
	
	/**
	 * Unlike bodyRegular, this style fixes a 20 sp line height and is 6 sp smaller (16 sp against
	 * 22 sp).
	 */
	val bodyLargeRegular = TextStyle(
		fontFamily = FontFamily(Font(R.font.gotham_book)),
		fontSize = 16.sp,
		lineHeight = 20.sp
	)
	
	val bodyLargeBold = TextStyle(
		fontFamily = FontFamily(Font(R.font.gotham_bold)),
		fontSize = 16.sp,
		lineHeight = 20.sp
	)
	
	/**
	 * No line height is set, so the text composable's default and the font's own metrics decide
	 * line spacing.
	 */
	val bodyEmphasis = TextStyle(
		fontFamily = FontFamily(Font(R.font.gotham_bold_italic)),
		fontSize = 16.sp
	)
	
	val bodyCompact = TextStyle(
		fontFamily = FontFamily(Font(R.font.gotham_book)),
		fontSize = 13.sp,
		lineHeight = 21.sp
	)
	
	val captionText = TextStyle(
		fontFamily = FontFamily(Font(R.font.gotham_book)),
		fontSize = 12.sp,
		lineHeight = 18.sp
	)
	
	val footnoteRegular = TextStyle(
		fontFamily = FontFamily(Font(R.font.gotham_book)),
		fontSize = 12.sp,
		lineHeight = 16.sp
	)
	
	val subtitleBold = TextStyle(
		fontSize = 16.sp,
		lineHeight = 24.sp,
		fontFamily = FontFamily(Font(R.font.gotham_bold))
	)
	
	val headlineBold = TextStyle(
		fontSize = 22.sp,
		lineHeight = 24.sp,
		fontFamily = FontFamily(Font(R.font.gotham_bold))
	)
	
	val displayLargeBold = TextStyle(
		fontSize = 48.sp,
		lineHeight = 24.sp,
		fontFamily = FontFamily(Font(R.font.gotham_bold))
	)
	
	/**
	 * The largest style, at 80 sp, and it has no line height, so spacing follows the font's
	 * metrics.
	 */
	val displayHugeItalic = TextStyle(
		fontSize = 80.sp,
		fontFamily = FontFamily(Font(R.font.gotham_bold_italic))
	)
	
	val headlineMedium = TextStyle(
		fontSize = 22.sp,
		lineHeight = 26.sp,
		fontFamily = FontFamily(Font(R.font.gotham_medium))
	)
	
	val displayBold = TextStyle(
		fontSize = 14.sp,
		lineHeight = 25.sp,
		fontFamily = FontFamily(Font(R.font.gotham_bold))
	)
	
	// ===== Labels / Meta =====
	val labelMedium = TextStyle(
		fontSize = 16.sp,
		lineHeight = 24.sp,
		fontFamily = FontFamily(Font(R.font.gotham_medium))
	)
	
	/**
	 * Shares only the font with labelMedium: 12 sp text on 12 sp lines instead of 16 on 24.
	 */
	val labelMediumAlt = TextStyle(
		fontSize = 12.sp,
		lineHeight = 12.sp,
		fontFamily = FontFamily(Font(R.font.gotham_medium))
	)
	
	val labelRegular = TextStyle(
		fontSize = 16.sp,
		lineHeight = 24.sp,
		fontFamily = FontFamily(Font(R.font.gotham_book))
	)
	
	/**
	 * overlineBold and overlineRegular keep the same 12/12 sp metrics in bold and book fonts.
	 */
	val overlineBold = TextStyle(
		fontSize = 12.sp,
		lineHeight = 12.sp,
		fontFamily = FontFamily(Font(R.font.gotham_bold))
	)
	
	val overlineRegular = TextStyle(
		fontSize = 12.sp,
		lineHeight = 12.sp,
		fontFamily = FontFamily(Font(R.font.gotham_book))
	)
	
	val tagMedium = TextStyle(
		fontSize = 12.sp,
		lineHeight = 18.sp,
		fontFamily = FontFamily(Font(R.font.gotham_medium))
	)
	
	// ===== Buttons =====
	val buttonLarge = TextStyle(
		fontFamily = FontFamily(Font(R.font.gotham_bold)),
		fontSize = 14.sp,
		lineHeight = 22.sp,
		color = Color.Black
	)
	
	/**
	 * Fixes black text like buttonLarge, but with a 10 sp medium font on 24 sp lines, 2.4 times
	 * the text size.
	 */
	val buttonSmall = TextStyle(
		fontFamily = FontFamily(Font(R.font.gotham_medium)),
		fontSize = 10.sp,
		lineHeight = 24.sp,
		color = Color.Black
	)
	
	// ===== Subheading / secondary =====
	val subheadingRegular = TextStyle(
		fontFamily = FontFamily(Font(R.font.gotham_book)),
		fontSize = 14.sp,
		lineHeight = 22.sp
	)
	
	// ===== Misc =====
	val labelRegularMisc = TextStyle(
		fontSize = 10.sp,
		lineHeight = 16.sp,
		fontFamily = FontFamily(Font(R.font.gotham_book))
	)
	
	/**
	 * Bold counterpart of labelRegularMisc with identical 10/16 sp metrics.
	 */
	val labelBoldMisc = TextStyle(
		fontSize = 10.sp,
		lineHeight = 16.sp,
		fontFamily = FontFamily(Font(R.font.gotham_bold))
	)
	
	/**
	 * This is the only style whose color comes from a resource through the color extension rather
	 * than from a Color constant.
	 */
	val lightTextColorStyle @Composable get() = TextStyle(
		fontFamily = FontFamily(Font(R.font.gotham_medium)),
		fontSize = 11.sp,
		lineHeight = 18.sp,
		color = R.color.light_text_color.color
	)

	// ===== Names the screens use for the styles above =====
	val body = bodyRegular
	/**
	 * Each alias is the same TextStyle instance as its target, so editing the target changes every
	 * name for it. Aliases must stay below their targets because object properties initialise top
	 * to bottom, and an alias placed above its target would read null.
	 */
	val bodyStyle = bodyRegular
	val bodyLarge = bodyLargeRegular
	val labelPrimaryRegular = labelRegular
	val labelCompact = labelRegularMisc
}
