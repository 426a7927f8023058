package app.theme

import a1.b0_2
import a1.v_2

import app.config.AppConfig

import app.extensions.color

import com.telteto.cyclearound.R

import dh.h_2

import t1.q_2

import y1.g_2

/**
 * Kotlin initialises every style here on first access to Typography. So each AppConfig.font call
 * and the light_text_color lookup run once at that point, and later changes are not picked up.
 */
internal object Typography {
	// ===== Hero/Heading =====
	val heroHeading = q_2(
		fontFamily = g_2(h_2.p0(arrayOf(AppConfig.font(R.font.gotham_book)))),
		fontSize = b0_2.H(42),
		lineHeight = b0_2.H(42),
		color = v_2.d
	)
	
	// ===== Page Title / Primary Titles =====
	val pageTitle = q_2(
		fontSize = b0_2.H(24),
		lineHeight = b0_2.H(20),
		fontFamily = g_2(h_2.p0(arrayOf(AppConfig.font(R.font.gotham_bold_italic))))
	)
	
	/**
	 * Same 24 on 20 metrics as pageTitle, with only the font file differing, so change both
	 * together.
	 */
	val sectionTitle = q_2(
		fontSize = b0_2.H(24),
		lineHeight = b0_2.H(20),
		fontFamily = g_2(h_2.p0(arrayOf(AppConfig.font(R.font.gotham_bold))))
	)
	
	val titleBold = q_2(
		fontSize = b0_2.H(18),
		lineHeight = b0_2.H(26),
		fontFamily = g_2(h_2.p0(arrayOf(AppConfig.font(R.font.gotham_bold))))
	)
	
	// ===== Body =====
	val bodyRegular = q_2(
		fontFamily = g_2(h_2.p0(arrayOf(AppConfig.font(R.font.gotham_book)))),
		fontSize = b0_2.H(22)
	)
	
	val bodyLargeRegular = q_2(
		fontFamily = g_2(h_2.p0(arrayOf(AppConfig.font(R.font.gotham_book)))),
		fontSize = b0_2.H(16),
		lineHeight = b0_2.H(20)
	)
	
	/**
	 * Twin of bodyLargeRegular apart from the bold font; keep their sizes in step.
	 */
	val bodyLargeBold = q_2(
		fontFamily = g_2(h_2.p0(arrayOf(AppConfig.font(R.font.gotham_bold)))),
		fontSize = b0_2.H(16),
		lineHeight = b0_2.H(20)
	)
	
	val bodyEmphasis = q_2(
		fontFamily = g_2(h_2.p0(arrayOf(AppConfig.font(R.font.gotham_bold_italic)))),
		fontSize = b0_2.H(16)
	)
	
	val bodyCompact = q_2(
		fontFamily = g_2(h_2.p0(arrayOf(AppConfig.font(R.font.gotham_book)))),
		fontSize = b0_2.H(13),
		lineHeight = b0_2.H(21)
	)
	
	val captionText = q_2(
		fontFamily = g_2(h_2.p0(arrayOf(AppConfig.font(R.font.gotham_book)))),
		fontSize = b0_2.H(12),
		lineHeight = b0_2.H(18)
	)
	
	val footnoteRegular = q_2(
		fontFamily = g_2(h_2.p0(arrayOf(AppConfig.font(R.font.gotham_book)))),
		fontSize = b0_2.H(12),
		lineHeight = b0_2.H(16)
	)
	
	val subtitleBold = q_2(
		fontSize = b0_2.H(16),
		lineHeight = b0_2.H(24),
		fontFamily = g_2(h_2.p0(arrayOf(AppConfig.font(R.font.gotham_bold))))
	)
	
	val headlineBold = q_2(
		fontSize = b0_2.H(22),
		lineHeight = b0_2.H(24),
		fontFamily = g_2(h_2.p0(arrayOf(AppConfig.font(R.font.gotham_bold))))
	)
	
	val displayLargeBold = q_2(
		fontSize = b0_2.H(48),
		lineHeight = b0_2.H(24),
		fontFamily = g_2(h_2.p0(arrayOf(AppConfig.font(R.font.gotham_bold))))
	)
	
	val displayHugeItalic = q_2(
		fontSize = b0_2.H(80),
		fontFamily = g_2(h_2.p0(arrayOf(AppConfig.font(R.font.gotham_bold_italic))))
	)
	
	val headlineMedium = q_2(
		fontSize = b0_2.H(22),
		lineHeight = b0_2.H(26),
		fontFamily = g_2(h_2.p0(arrayOf(AppConfig.font(R.font.gotham_medium))))
	)
	
	val displayBold = q_2(
		fontSize = b0_2.H(14),
		lineHeight = b0_2.H(25),
		fontFamily = g_2(h_2.p0(arrayOf(AppConfig.font(R.font.gotham_bold))))
	)
	
	// ===== Labels / Meta =====
	val labelMedium = q_2(
		fontSize = b0_2.H(16),
		lineHeight = b0_2.H(24),
		fontFamily = g_2(h_2.p0(arrayOf(AppConfig.font(R.font.gotham_medium))))
	)
	
	val labelMediumAlt = q_2(
		fontSize = b0_2.H(12),
		lineHeight = b0_2.H(12),
		fontFamily = g_2(h_2.p0(arrayOf(AppConfig.font(R.font.gotham_medium))))
	)
	
	val labelRegular = q_2(
		fontSize = b0_2.H(16),
		lineHeight = b0_2.H(24),
		fontFamily = g_2(h_2.p0(arrayOf(AppConfig.font(R.font.gotham_book))))
	)
	
	val overlineBold = q_2(
		fontSize = b0_2.H(12),
		lineHeight = b0_2.H(12),
		fontFamily = g_2(h_2.p0(arrayOf(AppConfig.font(R.font.gotham_bold))))
	)
	
	/**
	 * Same 12 on 12 metrics as overlineBold, with only the font differing.
	 */
	val overlineRegular = q_2(
		fontSize = b0_2.H(12),
		lineHeight = b0_2.H(12),
		fontFamily = g_2(h_2.p0(arrayOf(AppConfig.font(R.font.gotham_book))))
	)
	
	val tagMedium = q_2(
		fontSize = b0_2.H(12),
		lineHeight = b0_2.H(18),
		fontFamily = g_2(h_2.p0(arrayOf(AppConfig.font(R.font.gotham_medium))))
	)
	
	// ===== Buttons =====
	val buttonLarge = q_2(
		fontFamily = g_2(h_2.p0(arrayOf(AppConfig.font(R.font.gotham_bold)))),
		fontSize = b0_2.H(14),
		lineHeight = b0_2.H(22),
		color = v_2.b
	)
	
	val buttonSmall = q_2(
		fontFamily = g_2(h_2.p0(arrayOf(AppConfig.font(R.font.gotham_medium)))),
		fontSize = b0_2.H(10),
		lineHeight = b0_2.H(24),
		color = v_2.b
	)
	
	// ===== Subheading / secondary =====
	val subheadingRegular = q_2(
		fontFamily = g_2(h_2.p0(arrayOf(AppConfig.font(R.font.gotham_book)))),
		fontSize = b0_2.H(14),
		lineHeight = b0_2.H(22)
	)
	
	// ===== Misc =====
	val labelRegularMisc = q_2(
		fontSize = b0_2.H(10),
		lineHeight = b0_2.H(16),
		fontFamily = g_2(h_2.p0(arrayOf(AppConfig.font(R.font.gotham_book))))
	)
	
	/**
	 * Matches labelRegularMisc except for the bold font.
	 */
	val labelBoldMisc = q_2(
		fontSize = b0_2.H(10),
		lineHeight = b0_2.H(16),
		fontFamily = g_2(h_2.p0(arrayOf(AppConfig.font(R.font.gotham_bold))))
	)
	
	/**
	 * This is the only style whose color comes from a resource through the color extension rather
	 * than from v_2.
	 */
	val lightTextColorStyle = q_2(
		fontFamily = g_2(h_2.p0(arrayOf(AppConfig.font(R.font.gotham_medium)))),
		fontSize = b0_2.H(11),
		lineHeight = b0_2.H(18),
		color = R.color.light_text_color.color
	)
	
}
