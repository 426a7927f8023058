/*
 * Two composables render KPI figures in the app's type styles. KpiNumber shows one ready-made
 * value string above a capitalized grey caption. KpiNumberCard puts an icon-and-caption header
 * over a wrapping row of number and unit pairs inside an elevated rounded card. Both take an
 * optional click callback. The card turns each number into text itself, giving Doubles at most one
 * decimal through the private formatDouble.
 */
package com.telteto.cyclearound.compose.athom

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.capitalize
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.telteto.cyclearound.R
import java.text.DecimalFormat
import com.telteto.cyclearound.utils.extension.clickable
import app.theme.Typography

/**
 * Shows the value as given, so any number formatting must be done by the caller.
 */
@Composable
fun KpiNumber(
    modifier: Modifier = Modifier,
    label: String,
    value: String,
    onClick: (() -> Unit)? = null
) {
    // The project's clickable extension is attached even when onClick is null; onClick?.invoke()
    // then makes a tap do nothing, with no ripple either way.
    Column(
        modifier = modifier
            .padding(dimensionResource(R.dimen.material_double))
            .clickable(showIndication = false) { onClick?.invoke() },
        horizontalAlignment = Alignment.Start
    ) {
        CycleLabelText(
            text = value,
            style = Typography.buttonLarge.copy(
                fontSize = 24.sp,
                fontFamily = FontFamily(Font(R.font.gotham_bold)),
                lineHeight = 24.sp
            ),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Start
        )
        // Only the first character is uppercased, using the current locale, so "distance" shows as
        // "Distance".
        CycleLabelText(
            text = label.capitalize(Locale.current),
            style = Typography.buttonLarge.copy(
                color = colorResource(R.color.grey),
                fontSize = 12.sp,
                fontFamily = FontFamily(Font(R.font.gotham_medium)),
                lineHeight = 12.sp
            )
        )
    }
}

/**
 * The caller builds valueList as number and unit pairs in display order; only the first pair is
 * always shown.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun KpiNumberCard(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int,
    label: String,
    valueList: List<Pair<Number, String>>,
    onClick: (() -> Unit)? = null
) {
    // Padding comes before fillMaxWidth and clickable, so the outer margin sits around the card
    // and is not part of the tap area.
    Card(
        modifier = modifier
            .padding(dimensionResource(R.dimen.material_double))
            .fillMaxWidth()
            .clickable(showIndication = false) { onClick?.invoke() },
        shape = RoundedCornerShape(dimensionResource(R.dimen.card_radius)),
        elevation = 8.dp
    ) {
        Column(
            modifier = Modifier.padding(dimensionResource(R.dimen.material_double)),
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.padding(
                    bottom = dimensionResource(R.dimen.material_single)
                ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(icon),
                    contentDescription = null
                )
                Spacer(Modifier.size(dimensionResource(R.dimen.material_single)))
                // Same caption style as in KpiNumber, so captions match across both composables.
                CycleLabelText(
                    text = label.capitalize(Locale.current),
                    style = Typography.buttonLarge.copy(
                        color = colorResource(R.color.grey),
                        fontSize = 12.sp,
                        fontFamily = FontFamily(Font(R.font.gotham_medium)),
                        lineHeight = 12.sp
                    )
                )
            }
            FlowRow(
                horizontalArrangement = Arrangement.Start,
                modifier = Modifier.width(IntrinsicSize.Min).fillMaxWidth()
            ) {
                // The filter tests v.first.toInt(), so fractions below one and negatives count as
                // zero. For example, [(0, "h"), (30, "min")] shows "0 h 30 min", and [(2, "h"),
                // (0, "min")] shows "2 h". A Double 0.5 after the first entry is dropped. An empty
                // list leaves the row empty.
                valueList.forEachIndexed { i, v ->
                    // Zero values are skipped, except for the first entry
                    if (v.first.toInt() > 0 || i == 0) {
                        val number = v.first
                        // A Double goes through formatDouble, so 3.0 shows as "3" and 2.46 as
                        // "2.5". Other Number types use toString unchanged. The number is aligned
                        // to the row bottom, while the smaller unit text is centered.
                        CycleLabelText(
                            text = if (number is Double) number.formatDouble() else number.toString(),
                            style = Typography.buttonLarge.copy(
                                fontSize = 24.sp,
                                fontFamily = FontFamily(Font(R.font.gotham_bold)),
                                lineHeight = 24.sp
                            ),
                            modifier = Modifier.align(Alignment.Bottom)
                        )
                        // Every number, unit and spacer is a separate FlowRow child, so a line
                        // wrap can fall between a number and its unit.
                        Spacer(Modifier.width(2.dp))
                        CycleLabelText(
                            text = v.second,
                            style = Typography.buttonLarge.copy(
                                fontSize = 18.sp,
                                fontFamily = FontFamily(Font(R.font.gotham_book)),
                                lineHeight = 34.sp
                            ),
                            modifier = Modifier.align(Alignment.CenterVertically)
                        )
                        // Trailing gap after each shown pair, wider than the 2dp gap inside a
                        // pair, so separate pairs read as separate groups.
                        Spacer(Modifier.width(5.dp))
                    }
                }
            }
        }
    }
}

/** A KPI value with at most one decimal, in the user's locale. */
private fun Double.formatDouble(): String = DecimalFormat("0.#").format(this)
