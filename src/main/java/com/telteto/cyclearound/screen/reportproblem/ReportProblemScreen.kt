/*
 * Renders the screen where a rider reports a problem. A fixed header sits above a weighted,
 * scrollable column of accordion cards, and a loader is drawn over everything while isLoading is
 * true. Each accordion component hands a String to its onCtaClick. The e-bike card forwards that
 * String to onSendEBikeUnusableMessage, and the general card forwards it to onReportProblem. Which
 * cards appear and which labels they show depend only on the Boolean parameters, and the only
 * state kept here is the scroll position.
 */
package com.telteto.cyclearound.screen.reportproblem

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import app.theme.Typography
import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.athom.AccordionCard
import com.telteto.cyclearound.compose.athom.CycleIcon
import com.telteto.cyclearound.compose.athom.CycleLoader
import com.telteto.cyclearound.compose.athom.ReportProblemAccordionComponent
import com.telteto.cyclearound.compose.organism.TutorialHeader

/**
 * The flags combine: showEBikeUnusable adds the e-bike card, isAssistanceRequired chooses its
 * prompt and isAnotherBike chooses its button label. For example, true, false and true shows the
 * reassign prompt with the another-bike button. When showEBikeUnusable is false, the other two
 * flags change nothing.
 */
@Composable
fun ReportProblemScreen(
    onSendEBikeUnusableMessage: (String) -> Unit,
    isAnotherBike: Boolean,
    onReportProblem: (String) -> Unit,
    onCallAssistanceClick: () -> Unit,
    showUrgentCard: Boolean = false,
    isAssistanceRequired: Boolean = false,
    showEBikeUnusable: Boolean = false,
    isLoading: Boolean = false,
) {
    // The scroll state is remembered, so the scroll position survives recomposition while the
    // flags change.
    val scrollState = rememberScrollState()

    // The Box lets CycleLoader, declared after the Column, be drawn on top of it; the column stays
    // composed underneath.
    Box(modifier = Modifier.fillMaxSize()) {
        // SpaceBetween keeps the header at the top, while the weighted child below takes the
        // remaining height.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(id = R.color.light_grey)),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            TutorialHeader(text = R.string.what_problem)
            // weight(1f, true) gives this column all the height left under the header. That
            // bounded height is what lets verticalScroll scroll content taller than the screen.
            Column(
                modifier = Modifier
                    .weight(1f, true)
                    .verticalScroll(scrollState)
                    .padding(dimensionResource(id = R.dimen.material_triple))
            ) {
                // The prompt and button label chosen here reach the caller only as display text;
                // the callback is the same in every case.
                if (showEBikeUnusable) {
                    AccordionCard(
                        title = stringResource(R.string.e_bike_not_usable),
                        content = {
                            ReportProblemAccordionComponent(
                                stringResource(
                                    if (isAssistanceRequired)
                                        R.string.write_your_problem_to_receive_assistance
                                    else
                                        R.string.write_bike_problem_to_reassign
                                ),
                                stringResource(R.string.e_bike_issue_example),
                                if (isAnotherBike)
                                    stringResource(R.string.i_want_another_bike)
                                else
                                    stringResource(R.string.request_assistance),
                                onCtaClick = {
                                    onSendEBikeUnusableMessage(it)
                                }
                            )
                        }
                    )
                }
                // This spacer sits outside the if, so the gap stays above the other-issue card
                // even when the e-bike card is hidden.
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.material_double)))
                // The other-issue card is always shown and always uses the assistance prompt and
                // the request-assistance label, whatever the flags are.
                AccordionCard(
                    title = stringResource(R.string.other_issue),
                    content = {
                        ReportProblemAccordionComponent(
                            stringResource(R.string.write_your_problem_to_receive_assistance),
                            ctaText = stringResource(R.string.request_assistance),
                            onCtaClick = {
                                onReportProblem(it)
                            }
                        )
                    }
                )
                // The spacer is inside the if, so no trailing gap is left when the urgent card is
                // hidden.
                if (showUrgentCard) {
                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.material_double)))
                    ReportProblemUrgentCard(onClick = onCallAssistanceClick)
                }
            }
        }
        // Because it is declared last in the Box, the loader is drawn above the scrollable
        // content.
        if (isLoading) {
            CycleLoader()
        }
    }
}

/**
 * Padding is applied before background and clickable. As a result, only the row's content area,
 * inset by material_double inside the Card, is white and reacts to taps.
 */
@Composable
fun ReportProblemUrgentCard(onClick: () -> Unit) {
    // This shared modifier is applied only to the icon, so the icon is sized by its intrinsic
    // maximum height.
    val commonHeightModifier = Modifier.height(IntrinsicSize.Max)
    Card(shape = RoundedCornerShape(dimensionResource(id = R.dimen.card_radius))) {
        Row(
            modifier = Modifier
                .padding(dimensionResource(id = R.dimen.material_double))
                .background(Color.White)
                .clickable { onClick() }
                .height(IntrinsicSize.Max),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The inner row takes 85% of the available width, for example 340 of 400 px, which
            // leaves the rest of the outer row empty.
            Row(
                modifier = Modifier.fillMaxWidth(.85f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                CycleIcon(
                    Modifier
                        .padding(dimensionResource(id = R.dimen.material_double))
                        .then(commonHeightModifier),
                    R.drawable.ic_assistance_call,
                    false
                )
                Column(
                    modifier = Modifier
                ) {
                    // Each text has a line cap: the title gets 1 line, the body up to 4 and the
                    // call label up to 2. Longer text is cut with an ellipsis.
                    Text(
                        text = stringResource(id = R.string.do_you_have_an_urgent_issue),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = Typography.subtitleBold
                    )
                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.material_half)))
                    Text(
                        text = stringResource(id = R.string.urgent_issue_august_body),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 4,
                        style = Typography.labelRegular.copy(fontSize = 14.sp)
                    )
                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.material_half)))
                    // This label is styled text only; the tap is handled by the clickable outer
                    // Row, so tapping anywhere in it calls onClick.
                    Text(
                        text = stringResource(id = R.string.call_assistance),
                        color = Color.Black,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = Typography.labelMedium
                    )
                }
            }
        }
    }
}
