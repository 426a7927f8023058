/*
 * Renders the parts of a booking detail screen as stateless Compose functions: title rows,
 * editable cards, billing and cost summaries, tutorial tiles, start and stop times, corner and
 * bike rows. Every function takes its data as parameters and reports taps only through the
 * callbacks it is given, so the caller owns all state. BookingDetailTwoTiles places two
 * BookingDetailTimeTile calls around a DottedLine and gives both the same zone. Each time tile
 * turns its string into a date through AppConfig and formats every field in that zone. The other
 * tiles stand alone and share only dimension, colour and typography resources.
 */
package com.telteto.cyclearound.compose.athom

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Canvas
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.capitalize
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.unit.dp
import com.telteto.cyclearound.R
import com.telteto.cyclearound.domain.entity.BookingState
import com.telteto.cyclearound.domain.model.BikeModel
import com.telteto.cyclearound.domain.model.CornerModel
import com.telteto.cyclearound.utils.extension.clickable
import gradients.badgeColor
import app.theme.Typography
import app.config.AppConfig
import java.text.NumberFormat
import java.time.ZoneId
import java.util.Currency
import java.util.TimeZone

/**
 * Puts an untinted icon next to a medium label read from titleRes; Alignment.Bottom lines up the
 * bottoms of the icon and the text rather than their centres.
 */
@Composable
fun BookingDetailTitle(
    @DrawableRes iconRes: Int,
    @StringRes titleRes: Int,

    ) {
    Row(verticalAlignment = Alignment.Bottom) {
        CycleIcon(resourceId = iconRes, tint = false)
        CycleLabelMediumText(text = stringResource(id = titleRes))
    }
}

/**
 * Builds a full-width rounded card with a title row and an edit button, followed by whatever
 * content the caller passes in. The card keeps no state; onEditClick is handed straight to the
 * round button.
 */
@Composable
fun EditCardTile(
    title: String,
    onEditClick: () -> Unit,
    content: @Composable () -> Unit,
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        shape = RoundedCornerShape(dimensionResource(id = R.dimen.booking_card_radius))
    ) {
        Column(
            modifier = Modifier
                .padding(
                    start = dimensionResource(id = R.dimen.material_triple),
                    top = dimensionResource(id = R.dimen.material_quad),
                    end = dimensionResource(id = R.dimen.material_triple),
                    bottom = dimensionResource(id = R.dimen.material_triple)
                )
                .fillMaxWidth()
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                CycleLabelText(text = title, style = Typography.subtitleBold)
                // The weighted spacer takes all the width left over in the row, so the edit button
                // always sits at the end edge, however short the title is.
                Spacer(modifier = Modifier.weight(1f))
                CycleButtonRound(iconRes = R.drawable.ic_edit, onClick = onEditClick)
            }
            Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen.material_double)))
            // Caller content always comes after the fixed double spacing below the header, so
            // callers should not add top padding of their own.
            content()
        }
    }
}

/**
 * Shows two caption and value pairs, tax code then address, with no card around them. This lets it
 * sit inside the content slot of EditCardTile.
 */
@Composable
fun BillingInfoSummary(
    taxCode: String,
    address: String
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The leading spacer adds a gap above the first caption, on top of whatever spacing the
        // parent places before this column.
        Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen.material_double)))
        CycleLabelText(
            text = stringResource(id = R.string.fiscal_code),
            style = Typography.overlineBold
        )
        CycleLabelText(text = taxCode, style = Typography.subheadingRegular)
        Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen.material_single)))
        CycleLabelText(
            text = stringResource(id = R.string.billing_address),
            style = Typography.overlineBold
        )
        CycleLabelText(text = address, style = Typography.subheadingRegular)
    }
}

/**
 * Shows a card with a duration row and a VAT-included total. Either value may be null, and a null
 * value appears as an empty label rather than hiding its row.
 */
@Composable
fun EstimatedCostTile(
    amount: Double?,
    duration: String?,
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        shape = RoundedCornerShape(dimensionResource(id = R.dimen.booking_card_radius))
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(dimensionResource(id = R.dimen.material_triple))
        ) {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                CycleIcon(
                    modifier = Modifier.size(18.dp),
                    resourceId = R.drawable.ic_card_yellow,
                    tint = false
                )
                Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen.material_double)))
                CycleLabelText(text = stringResource(id = R.string.estimated_cost), style = Typography.subtitleBold)
            }
            Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen.material_double)))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp))
                    .background(colorResource(id = R.color.grey_bg))
                    .padding(dimensionResource(id = R.dimen.material_double)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                CycleLabelText(
                    modifier = Modifier.weight(1f),
                    text = stringResource(id = R.string.duration),
                    style = Typography.footnoteRegular
                )
                // With a null duration the grey row still appears with its caption, but the value
                // side is blank.
                CycleLabelText(text = duration ?: "", style = Typography.overlineBold)
            }
            Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen.material_double)))
            Row(
                modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.material_triple)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                CycleLabelText(text = stringResource(id = R.string.total), style = Typography.subtitleBold)
                Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen.material_half)))
                CycleLabelText(text = stringResource(id = R.string.vat_included), style = Typography.labelRegular)
                // Takes the width left after the total and VAT captions so that the price is
                // pushed to the end of the row.
                Spacer(modifier = Modifier.weight(1f))
                // Formatting is locale-dependent: NumberFormat.getCurrencyInstance() follows the
                // device's default locale for separators and symbol position, but the currency is
                // always euros. At most two decimals remain, so 3.456 comes out as 3.46 with the
                // euro sign placed as that locale places it.
                val price = amount?.let {
                    val numberFormat = NumberFormat.getCurrencyInstance()
                    numberFormat.setMaximumFractionDigits(2)
                    numberFormat.currency = Currency.getInstance("EUR")
                    numberFormat.format(it)
                }
                // A null amount skips formatting, and the label shows an empty string.
                CycleLabelText(text = price ?: "", style = Typography.labelRegular)
            }
        }
    }
}

/**
 * Builds a flat grey tutorial card with an optional numbered badge, an 85 dp image and a caller
 * content slot. When enabled is false the card is drawn at 40% opacity and taps are swallowed.
 */
@Composable
fun BookingTutorialTile(
    enabled: Boolean = true,
    iconRes: Int? = null,
    @DrawableRes imageRes: Int,
    onClick: (() -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    // The tap is always received, with no ripple, but onClick runs only while enabled is true. A
    // null onClick makes the card inert even when it is enabled.
    Card(
        modifier = Modifier
            .clickable(showIndication = false) { if (enabled) onClick?.invoke() }
            .alpha(if (enabled) 1.0f else 0.4f),
        shape = RoundedCornerShape(dimensionResource(id = R.dimen.booking_card_radius)),
        backgroundColor = colorResource(id = R.color.light_grey),
        elevation = 0.dp
    ) {
        // Height IntrinsicSize.Max makes the row as tall as its tallest child, usually the image,
        // so the fillMaxSize content box below stretches to that height and can centre its content
        // vertically.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(dimensionResource(id = R.dimen.material_single))
                .height(IntrinsicSize.Max)
        ) {
            // The badge shows iconRes itself as text. For example, iconRes = 2 draws "2" in the 30
            // dp circle; no drawable is loaded from it.
            iconRes?.let {
                Box(
                    modifier = Modifier
                        .size(30.dp)
                        .clip(CircleShape)
                        .background(badgeColor())
                ) {
                    CycleLabelText(modifier = Modifier.align(Alignment.Center), text = it.toString())
                }
            }
            // This spacer is drawn even when there is no badge, so the image always starts one
            // single margin in.
            Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen.material_single)))
            Box(modifier = Modifier.padding(dimensionResource(id = R.dimen.material_single))) {
                Image(
                    painter = painterResource(id = imageRes),
                    contentDescription = null,
                    modifier = Modifier.size(85.dp)
                )
            }
            Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen.material_double)))
            // Content is aligned to the vertical centre at the start edge, within the height set
            // by the intrinsic row.
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.CenterStart) {
                content()
            }
        }
    }
}


/**
 * Shows an optional title above a fixed square box holding the weekday, the day and month, and the
 * time. If the date string cannot be parsed, the early return below leaves the composable empty.
 */
@Composable
fun BookingDetailTimeTile(
    title: String? = null,
    dateTimeString: String,
    timezone: String = ZoneId.systemDefault().toString()
) {
    // Tries both ISO formats before falling back to the generic parser; an unreadable date shows no tile
    val date = AppConfig.parseDate(dateTimeString, "yyyy-MM-dd'T'HH:mm:ss'Z'", timezone)
        ?: AppConfig.parseDate(dateTimeString, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", timezone)
        ?: AppConfig.parseDateFallback(dateTimeString) ?: return

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // With no title, only the half spacer stays above the box, so tiles with and without
        // titles differ in height.
        title?.let { CycleLabelSmallText(text = it, isBold = false) }
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.material_half)))

        // The box has a fixed width and height from booking_detail_time_box, and SpaceBetween
        // spreads the three lines across it: weekday at the top, time at the bottom.
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(dimensionResource(id = R.dimen.card_radius)))
                .width(dimensionResource(id = R.dimen.booking_detail_time_box))
                .height(dimensionResource(id = R.dimen.booking_detail_time_box))
                .background(colorResource(id = R.color.light_grey))
                .padding(dimensionResource(id = R.dimen.material_single)),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Every part is formatted in the same zone, timezone, so day, month and hour
            // always agree. A different zone for one part could put the hour on another
            // day than the date shown.
            val dayOfWeek = AppConfig.formatDate(date, "EEE", TimeZone.getTimeZone(timezone)).capitalize(Locale.current)
            CycleLabelSmallText(text = dayOfWeek)
            val dayOfMonth = AppConfig.formatDate(date, "d", TimeZone.getTimeZone(timezone))
            val month = AppConfig.formatDate(date, "LLL", TimeZone.getTimeZone(timezone)).uppercase()
            CycleLabelMediumText(text = "$dayOfMonth $month", isBold = true)
            // "HH" is the 0–23 hour field, so midnight shows as 00.
            val hour = AppConfig.formatDate(date, "HH", TimeZone.getTimeZone(timezone))
            val minutes = AppConfig.formatDate(date, "mm", TimeZone.getTimeZone(timezone))
            // Hour and minutes are passed as separate format arguments, so the booking_hours
            // string sets the separator and the order. For 09:05 it gets "09" and "05".
            CycleLabelSmallText(text = stringResource(R.string.booking_hours, hour, minutes), isBold = false)
        }
    }
}


/**
 * Puts the start and stop time tiles on either side of a dotted connector. Both tiles use the same
 * timezone, so the two times are shown in one zone.
 */
@Composable
fun BookingDetailTwoTiles(
    firstLabel: String,
    secondLabel: String,
    startedAt: String,
    stoppedAt: String,
    timezone: String = ZoneId.systemDefault().toString()
) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        BookingDetailTimeTile(title = firstLabel, dateTimeString = startedAt, timezone = timezone)
        // The only weighted child, so the line fills whatever width the two fixed-size tiles
        // leave. If one tile draws nothing because its date failed to parse, the line takes that
        // width too.
        DottedLine(
            modifier = Modifier
                .weight(1.0f)
                .padding(horizontal = dimensionResource(id = R.dimen.material_single))
        )
        BookingDetailTimeTile(title = secondLabel, dateTimeString = stoppedAt, timezone = timezone)
    }
}

/**
 * Shows a corner's image, name and city in a grey rounded row, and the lock code when the booking
 * state allows it.
 */
@Composable
fun BookingDetailCorner(
    corner: CornerModel,
    status: BookingState,
    lockState: String?
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(id = R.dimen.booking_card_corner_height))
            .clip(RoundedCornerShape(dimensionResource(id = R.dimen.card_radius)))
            .background(colorResource(id = R.color.light_grey)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .wrapContentHeight()
                .padding(
                    horizontal = dimensionResource(id = R.dimen.material_single),
                    vertical = dimensionResource(id = R.dimen.material_half)
                )
        ) {
            CycleImageRadius(
                modifier = Modifier.size(dimensionResource(id = R.dimen.booking_corner_image_size)),
                imageUrl = corner.imageUrl,
                radius = R.dimen.booking_corner_image_radius
            )
        }
        // The image box has no weight and is measured first. The leftover width is then split 5:3
        // between the text column and the lock area.
        Column(modifier = Modifier.weight(0.5f)) {
            CycleLabelSmallText(text = corner.name)
            CycleLabelSmallText(text = corner.address.city, isBold = false)
        }
        Box(modifier = Modifier.weight(0.3f)) {
            // The lock code shows only when lockState is not null and the booking is ON_GOING or
            // TERMINATED. A code given for any other state, such as PLANNED, is not shown.
            if (lockState != null && (status == BookingState.ON_GOING || status == BookingState.TERMINATED)) {
                CycleBookingLockTile(lockCode = lockState)
            } else {
                // A line-height spacer fills the lock area when there is no code, so the 0.3
                // weight still reserves its width.
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.material_line)))
            }
        }
    }
}

/**
 * Shows the bike image beside text that depends on the state. Planned bookings get an info link;
 * other states name the bike and may add a rating row.
 */
@Composable
fun BookingDetailBike(
    bike: BikeModel,
    rating: Int,
    status: BookingState,
    showRatingTile: Boolean = true,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Takes half of the remaining width beside the text column. ContentScale.Fit keeps the
        // whole image visible within the fixed height, and the placeholder appears while the URL
        // has not loaded.
        CycleImageBase(
            modifier = Modifier
                .weight(0.5f)
                .fillMaxWidth()
                .height(dimensionResource(id = R.dimen.booking_detail_bike_height)),
            imageUrl = bike.type.bikeModelImgS3Url,
            placeholder = R.drawable.ic_bike_planned_placeholder,
            contentScale = ContentScale.Fit
        )
        Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.material_single)))
        Column(
            modifier = Modifier
                .weight(0.5f)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            // An id of -1 means the booking has no assigned bike. The model name is then replaced
            // by a fixed string and the serial number line is left out.
            val hasRealId = bike.id != -1

            // For PLANNED the bike fields are not read at all, so a placeholder bike with id -1
            // shows the same as a real one.
            if (status == BookingState.PLANNED) {
                CycleLinkifyText(text = stringResource(R.string.start_point_card_info))
            } else {
                CycleLabelSmallText(text = stringResource(R.string.your_e_bike), isBold = false)
                val modelText = if (hasRealId) bike.type.model else stringResource(R.string.booking_detail_no_id_model)
                CycleLabelSmallText(text = modelText)
                if (hasRealId) {
                    CycleLabelSmallText(text = stringResource(R.string.e_bike_number, bike.serialNumber.toString()))
                }
            }
            // The rating row needs both the flag and a non-planned state; showRatingTile = true
            // alone does not show it for a planned booking.
            if (showRatingTile && status != BookingState.PLANNED) {
                RatingRow(rating = rating)
            }
        }
    }
}

/**
 * A horizontal dotted line across the middle of its bounds, joining two tiles.
 */
@Composable
fun DottedLine(modifier: Modifier = Modifier) {
    // The colour is read here, in composable scope, because colorResource cannot be called inside
    // the Canvas draw lambda.
    val color = colorResource(id = R.color.grey)
    // The canvas is 1 dp tall, so the stroke width below equals the full height and the centred
    // line fills it exactly.
    Canvas(modifier = modifier.height(1.dp)) {
        // The dash pattern is 4 dp drawn, 4 dp gap, converted to pixels for the current density,
        // so the spacing looks the same on every screen.
        drawLine(
            color = color,
            start = Offset(0f, size.height / 2),
            end = Offset(size.width, size.height / 2),
            strokeWidth = size.height,
            pathEffect = PathEffect.dashPathEffect(floatArrayOf(4.dp.toPx(), 4.dp.toPx()))
        )
    }
}
