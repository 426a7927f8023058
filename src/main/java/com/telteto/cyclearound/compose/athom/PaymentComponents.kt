/*
 * Compose pieces for a payment screen: label-and-value stacks for card or PayPal account details,
 * a message with a yellow accent bar, a payment-method icon with caption, and a segmented page
 * indicator. Callers pass plain values, and spacing, colors and strings come from resources. Null
 * text values show as empty strings, and a null method type draws nothing, so missing data never
 * stops the layout from rendering.
 */
package com.telteto.cyclearound.compose.athom

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.telteto.cyclearound.R
import com.telteto.cyclearound.domain.model.MopType
import gradients.selectedBrush
import app.theme.Typography

/**
 * Shows the holder on top, then a row with the card number on the left and the expiration on the
 * right. Each value sits under its resource label, and a null value becomes an empty string.
 */
@Composable
fun CreditCardMethodDetail(
	accountHolder: String?,
	cardNumber: String?,
	expiration: String?
) {
	Column(modifier = Modifier.fillMaxWidth()) {
		Spacer(Modifier.size(dimensionResource(R.dimen.material_single)))
		CycleLabelText(
			text = stringResource(R.string.account_holder),
			style = Typography.labelRegular
		)
		CycleLabelText(
			text = accountHolder.orEmpty(),
			style = Typography.labelMediumAlt
		)
		Spacer(Modifier.size(dimensionResource(R.dimen.material_single)))
		Row(horizontalArrangement = Arrangement.SpaceBetween) {
			Column {
				CycleLabelText(
					text = stringResource(R.string.card_number),
					style = Typography.labelRegular
				)
				CycleLabelText(
					text = cardNumber.orEmpty(),
					style = Typography.labelMediumAlt
				)
			}
			// The weighted spacer takes the row's leftover width between the two columns, so the
			// expiration column sits at the far end.
			Spacer(Modifier.weight(1f))
			Column {
				CycleLabelText(
					text = stringResource(R.string.expiration),
					style = Typography.labelRegular
				)
				CycleLabelText(
					text = expiration.orEmpty(),
					style = Typography.labelMediumAlt
				)
			}
		}
	}
}

@Composable
fun PayPalMethodDetail(
	accountHolder: String?
) {
	Column(modifier = Modifier.fillMaxWidth()) {
		Spacer(Modifier.size(dimensionResource(R.dimen.material_single)))
		// Two single spacers in a row give a double-height gap above the holder label.
		Spacer(Modifier.size(dimensionResource(R.dimen.material_single)))
		CycleLabelText(
			text = stringResource(R.string.account_holder),
			style = Typography.labelRegular
		)
		CycleLabelText(
			text = accountHolder.orEmpty(),
			style = Typography.labelMediumAlt
		)
	}
}

@Composable
fun PaymentMessage(text: String) {
	var width by remember {
		mutableStateOf(0.dp)
	}

	// IntrinsicSize.Max sets the row's height from its tallest child, the text, so the accent
	// bar's fillMaxHeight stretches to match the message.
	Row(
		Modifier
			.fillMaxWidth()
			.height(IntrinsicSize.Max)) {
		// Vertical accent bar on the left of the message
		Box(
			Modifier
				.clip(RoundedCornerShape(dimensionResource(R.dimen.material_single)))
				.width(dimensionResource(R.dimen.material_half))
				.background(color = colorResource(id = R.color.yellow))
				.fillMaxHeight()
		)
		Spacer(Modifier.size(dimensionResource(R.dimen.material_double)))

		// Inspection mode, as in a preview, draws plain label text. At runtime the same string
		// goes through the linkifying text composable instead.
		if (LocalInspectionMode.current) {
			CycleLabelText(
				modifier = Modifier.onSizeChanged { width = it.width.dp },
				text = text
			)
		} else {
			CycleLinkifyText(
				modifier = Modifier.onSizeChanged { width = it.width.dp },
				text = text
			)
		}
	}
}

@Composable
fun PaymentMethod(mopType: MopType?) {
	Row(
		modifier = Modifier.wrapContentSize(),
		verticalAlignment = Alignment.CenterVertically
	) {
		// A null type leaves the row empty, with no icon and no caption. The icon has no content
		// description because the caption next to it names the method.
		mopType?.let {
			Image(
				painter = painterResource(it.drawableRes),
				contentDescription = null,
				modifier = Modifier.size(dimensionResource(R.dimen.material_triple))
			)
			Spacer(Modifier.size(dimensionResource(R.dimen.material_single)))
			CycleLabelText(
				text = stringResource(it.stringRes),
				style = Typography.captionText

			)
		}
	}
}

/**
 * Pages are 1-based here: a bar is highlighted when its index from 1..pageCount equals
 * selectedPage, so the default of 0 highlights no bar.
 */
@Composable
fun PaymentPageIndicator(selectedPage: Int = 0, pageCount: Int = 4) {
	Column {
		Spacer(Modifier.size(dimensionResource(R.dimen.material_double)))
		BoxWithConstraints(Modifier.fillMaxWidth()) {
			val gap = dimensionResource(R.dimen.material_half)
			// Bars share the available width, minus the gaps between them
			val barWidth = (maxWidth - gap * (pageCount - 1)) / pageCount
			Row(verticalAlignment = Alignment.CenterVertically) {
				for (i in 1..pageCount) {
					val backgroundColor = if (i == selectedPage) {
						selectedBrush()
					} else {
						// Unselected bars use a two-stop gradient in a single grey. This gives a
						// flat fill while both branches still produce a Brush for the background
						// call.
						Brush.linearGradient(
							colors = listOf(colorResource(id = R.color.lite_grey_unselected), colorResource(id = R.color.lite_grey_unselected)),
							start = Offset.Zero,
							end = Offset.Infinite
						)
					}
					Box(
						Modifier
							.clip(RoundedCornerShape(dimensionResource(R.dimen.material_single)))
							.width(barWidth)
							.height(dimensionResource(R.dimen.material_single))
							.background(backgroundColor))
					// The spacer appears only between bars, never after the last, which matches
					// the pageCount - 1 gaps subtracted in barWidth.
					if (i < pageCount) {
						Spacer(Modifier.size(gap))
					}
				}
			}
		}
		Spacer(Modifier.size(dimensionResource(R.dimen.material_triple)))
	}
}
