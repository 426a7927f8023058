/*
 * Builds the Compose content for three kinds of bottom sheet: a confirm sheet with action buttons,
 * a message sheet listing titled messages, and a rate sheet listing prices. All three share one
 * layout, a full-width rounded Surface holding a centered close icon above an inner padded column
 * of text. In the confirm sheet each button passes the given fragment to its action's handler. The
 * rate sheet picks entries from the data's rate list by type and draws each one through
 * RateRowText, which formats the price to two decimals with a euro sign.
 */
package com.telteto.cyclearound.compose.athom

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.bottomsheet.BottomSheetAction
import com.telteto.cyclearound.R
import com.telteto.cyclearound.domain.model.RateModel
import com.telteto.cyclearound.network.model.RateType
import com.telteto.cyclearound.screen.bottomsheet.ConfirmBottomSheetFragment
import ui.common.CloseBottomSheetData
import app.theme.Typography
import java.util.Locale

/**
 * Draws a confirm sheet whose buttons run the actions' handlers with the given fragment. Only
 * title and actions are required; the close icon, subtitle and icon are each optional.
 */
@Composable
fun ConfirmBottomSheetComponent(
    modifier: Modifier = Modifier,
    fragment: ConfirmBottomSheetFragment? = null,
    title: String,
    subtitle: String? = null,
    actions: List<BottomSheetAction>,
    showClose: Boolean = true,
    icon: Int? = null,
    isHighlighted: Boolean = false
) {
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        shape = RoundedCornerShape(dimensionResource(R.dimen.card_radius)),
        color = Color.White,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(colorResource(R.color.white)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // With showClose false the sheet starts straight with the optional icon or the text
            // block.
            if (showClose) {
                CycleIcon(
                    modifier = Modifier.padding(dimensionResource(R.dimen.material_half)),
                    resourceId = R.drawable.ic_close_line
                )
            }
            // The spacer goes in only together with the icon, so a sheet without an icon has no
            // gap above the text block.
            if (icon != null) {
                Spacer(modifier = Modifier.size(dimensionResource(R.dimen.material_triple)))
                // The icon is 57 dp, and tint = false is passed so that CycleIcon does not tint
                // it.
                CycleIcon(
                    modifier = Modifier.size(57.dp),
                    resourceId = icon,
                    tint = false
                )
            }
            // The alignment follows the icon: with an icon the title, subtitle and buttons are
            // centered under it, and without one they sit at the start edge.
            Column(
                modifier = Modifier
                    .padding(
                        start = dimensionResource(R.dimen.material_triple),
                        end = dimensionResource(R.dimen.material_quad),
                        top = dimensionResource(R.dimen.material_quad),
                        bottom = dimensionResource(R.dimen.material_triple),
                    )
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = if (icon == null) Alignment.Start else Alignment.CenterHorizontally,
            ) {
                CycleLabelPopupTitle(
                    modifier = Modifier.padding(bottom = dimensionResource(R.dimen.material_double)),
                    textAlign = TextAlign.Center,
                    text = title
                )
                if (subtitle != null) {
                    CycleLabelPopupBody(
                        modifier = Modifier.padding(bottom = dimensionResource(R.dimen.material_double)),
                        textAlign = TextAlign.Center,
                        text = subtitle
                    )
                }
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.material_single)))
                // Buttons appear in list order, each with the same bottom gap; an empty list
                // leaves only the spacer under the text.
                actions.forEach { action ->
                    if (action.primary) {
                        // A primary action gets the filled button, and its width is left to
                        // CycleButton because only padding is passed.
                        CycleButton(
                            modifier = Modifier.padding(bottom = dimensionResource(R.dimen.material_double)),
                            onButtonClicked = { action.handler.invoke(fragment) },
                            label = stringResource(action.textRes)
                        )
                    } else {
                        // A non-primary action gets an outlined button stretched to the full width
                        // of the column.
                        CycleOutlinedButton(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = dimensionResource(R.dimen.material_double)),
                            onButtonClicked = { action.handler.invoke(fragment) },
                            text = stringResource(action.textRes)
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws a message sheet with a close icon, an optional sheet title and the list of title and
 * message pairs from data; unlike the confirm sheet, the close icon is always shown.
 */
@Composable
fun MessageBottomSheetComponent(
    modifier: Modifier = Modifier,
    data: CloseBottomSheetData,
) {
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        shape = RoundedCornerShape(dimensionResource(R.dimen.card_radius)),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            CycleIcon(
                modifier = Modifier.padding(dimensionResource(R.dimen.material_half)),
                resourceId = R.drawable.ic_close_line
            )
            Column(
                modifier = Modifier
                    .padding(
                        start = dimensionResource(R.dimen.material_triple),
                        end = dimensionResource(R.dimen.material_quad),
                        top = dimensionResource(R.dimen.material_quad),
                        bottom = dimensionResource(R.dimen.material_triple),
                    )
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The sheet title and the triple spacer under it are both skipped when data.title
                // is null.
                if (data.title != null) {
                    CycleLabelPopupTitle(text = data.title)
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.material_triple)))
                }
                // A null messages list draws nothing more. Spacers go only between messages, so
                // three messages get two quad gaps and none after the last one.
                data.messages?.forEachIndexed { index, message ->
                    if (index > 0) {
                        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.material_quad)))
                    }
                    // Without a sheet title each message title takes the popup-title style and
                    // heads the sheet itself. With a sheet title it drops to bold large body text
                    // so that it ranks below the sheet title.
                    if (data.title == null) {
                        CycleLabelPopupTitle(
                            color = message.titleColor,
                            text = message.title
                        )
                    } else {
                        CycleLabelPopupBody(
                            color = message.titleColor,
                            style = Typography.bodyLargeRegular.copy(fontWeight = FontWeight.Bold),
                            text = message.title
                        )
                    }
                    // The message text sits a half margin under its own title.
                    CycleLabelPopupBody(
                        modifier = Modifier.padding(
                            top = dimensionResource(R.dimen.material_half)
                        ),
                        text = message.message
                    )
                }
            }
        }
    }
}

/**
 * Draws the rate sheet in a fixed order: hourly rate, then working-day rates, then weekend and
 * family weekend rates. The order of types in data.rateList does not change this, and a null
 * rateList leaves only the close icon and the optional title.
 */
@Composable
fun RateListBottomSheetComponent(
    modifier: Modifier = Modifier,
    data: CloseBottomSheetData,
) {
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        shape = RoundedCornerShape(dimensionResource(R.dimen.card_radius)),
        color = Color.White,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(colorResource(R.color.white)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            CycleIcon(
                modifier = Modifier.padding(dimensionResource(R.dimen.material_half)),
                resourceId = R.drawable.ic_close_line
            )
            Column(
                modifier = Modifier
                    .padding(
                        start = dimensionResource(R.dimen.material_triple),
                        end = dimensionResource(R.dimen.material_quad),
                        top = dimensionResource(R.dimen.material_quad),
                        bottom = dimensionResource(R.dimen.material_triple),
                    )
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                if (data.title != null) {
                    CycleLabelPopupTitle(text = data.title)
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.material_triple)))
                }
                // findLast means that if several HOURS entries exist, only the last one in the
                // list is shown; with none, the row is left out.
                data.rateList?.findLast { it.type == RateType.HOURS }
                    ?.let {
                        RateRowText(
                            text = stringResource(id = R.string.hourly_rate),
                            model = it
                        )
                    }

                // The "Working days:" heading appears only when rateList holds at least one DAYS
                // entry. A null rateList or one without DAYS entries hides it.
                data.rateList?.filter { it.type == RateType.DAYS }?.takeIf { it.isNotEmpty() }?.let {
                    CycleLabelPopupBody(
                        modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.material_half)),
                        style = Typography.bodyLargeBold,
                        text = stringResource(id = R.string.working_days) + ":",
                    )
                    // Every DAYS entry gets its own row in list order. Its label comes from
                    // days_unit filled with model.value, and it is indented by material_ninth
                    // under the heading.
                    it.forEach { model ->
                        RateRowText(
                            modifier = Modifier.padding(
                                start = dimensionResource(R.dimen.material_ninth)
                            ),
                            text = stringResource(
                                R.string.days_unit,
                                model.value
                            ),
                            model = model
                        )
                    }
                }
                // The same rule as for hourly: only the last CORPORATE_WEEKEND entry is shown, and
                // none means no row.
                data.rateList?.findLast { it.type == RateType.CORPORATE_WEEKEND }
                    ?.let {
                        RateRowText(
                            text = stringResource(id = R.string.weekend),
                            model = it
                        )
                    }
                // Only the last CORPORATE_WEEKEND_FAMILY entry is shown, and it comes after the
                // weekend row.
                data.rateList?.findLast { it.type == RateType.CORPORATE_WEEKEND_FAMILY }
                    ?.let {
                        RateRowText(
                            text = stringResource(id = R.string.weekend_family),
                            model = it
                        )
                    }
            }
        }
    }
}

/**
 * Draws one rate row: the label on the left and the price on the right, pushed apart by
 * SpaceBetween, with a grey divider underneath. The caller's modifier goes on the Row and the
 * Divider, not on the outer Column, so a start padding such as the working-days indent shifts both
 * the text and its divider.
 */
@Composable
fun RateRowText(
    modifier: Modifier = Modifier,
    text: String,
    model: RateModel,
) {
    // The half padding round each row is fixed here and does not come from the caller.
    Column(
        modifier = Modifier
            .wrapContentHeight()
            .padding(dimensionResource(R.dimen.material_half)),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            CycleLabelPopupBody(
                style = Typography.bodyLargeRegular,
                text = text
            )
            // The price is rounded to two decimals in the default locale and followed by a euro
            // sign. For example, 12.5 gives "12.50 €", or "12,50 €" in a locale that uses a
            // decimal comma.
            CycleLabelPopupBody(
                style = Typography.bodyLargeBold,
                text = "${model.price.formatPrice()} €"
            )
        }
        // The divider gets the caller's modifier as well, so it is indented along with the row
        // above it.
        Divider(
            modifier = modifier
                .fillMaxWidth()
                .height(1.dp), color = colorResource(R.color.grey_stroke),
            thickness = 2.dp
        )
    }
}

/** A price with two decimals, in the user's locale. */
private fun Double.formatPrice(): String = String.format(Locale.getDefault(), "%.2f", this)
