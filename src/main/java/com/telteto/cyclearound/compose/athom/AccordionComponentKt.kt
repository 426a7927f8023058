/*
 * Provides two Compose building blocks: a collapsible card and a problem-report form that fits as
 * a card's body. AccordionCard keeps its own expanded flag, flips it on taps of its header row and
 * shows the optional content through an animated reveal while the flag is true.
 * ReportProblemAccordionComponent holds the typed text in local state and hands it to the caller
 * only when the button is pressed. The caller passes in the card's content and gets back the
 * toggled state and the submitted text through callbacks.
 */
package com.telteto.cyclearound.compose.athom

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.Typography
import androidx.compose.ui.text.font.Font
import com.telteto.cyclearound.R
import com.telteto.cyclearound.utils.extension.clickable

@Composable
fun AccordionCard(
    modifier : Modifier = Modifier,
    title : String,
    content : (@Composable () -> Unit)? = null,
    onExpandedChange : (Boolean) -> Unit = {},
    expanded: Boolean = false,
) {
    // The expanded argument only seeds this state on first composition, because remember has no
    // key. Later changes to that argument leave the card as it is, so after that only header taps
    // change it.
    val expandedState = remember {
        mutableStateOf(expanded)
    }

    val radius = dimensionResource(R.dimen.accordion_card_radius)

    Surface(
        modifier = modifier
        , shape = RoundedCornerShape(radius),
    ) {
        Column {

            Row(
                modifier = Modifier
                    .padding(
                        horizontal = dimensionResource(R.dimen.material_triple),
                        vertical = dimensionResource(R.dimen.material_double)

                    )
                    .clickable {
                        // Only cards with content can be expanded; the callback fires either way
                        if(content != null){
                            expandedState.value = !expandedState.value
                        }
                        // Reads the value after any toggle, so the callback gets the new state. A
                        // card without content reports its unchanged state, for example false on
                        // every tap.
                        onExpandedChange.invoke(expandedState.value)
                    }
            ) {

                // The title takes 90% of the row's width and the icon fills what is left. For a
                // 300dp row that is 270dp for the title and up to 30dp for the icon.
                CycleLabelText(
                    modifier = Modifier
                        .fillMaxWidth(0.9f),
                    text = title.uppercase(),
                    style = Typography.buttonLarge.copy(
                        fontSize = 15.sp,
                        letterSpacing = 1.sp
                    )
                )

                // Points down while open and right while closed, following the same state that
                // drives the content's visibility.
                val icon =
                    if (expandedState.value)
                        R.drawable.ic_arrow_down
                    else
                        R.drawable.ic_arrow_right

                CycleIcon(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = dimensionResource(R.dimen.material_single)),
                    resourceId = icon,
                    expandedState.value,
                    tintColor = R.color.yellow,
                )
            }

            if (content != null) {

                // The content stays composed only while visible, apart from the exit animation.
                // Any state it remembers itself may be lost on collapse, while the report form's
                // text survives only if it is hoisted.
                AnimatedVisibility(
                    visible = expandedState.value
                ) {
                    content.invoke()
                }
            }
        }
    }
}

@Composable
fun ReportProblemAccordionComponent(
    title : String,
    subtitle : String? = null,
    ctaText : String,
    onCtaClick : (String) -> Unit,
) {
    // Owned by this composable, so each new composition of the form starts empty. The text is not
    // cleared after a submit.
    var text by remember {
        mutableStateOf("")
    }

    val font = FontFamily(Font(R.font.gotham_book))

    Column(
        modifier = Modifier
            .padding(
                horizontal = dimensionResource(R.dimen.material_triple),
                vertical = dimensionResource(R.dimen.material_double)
            )
    ) {

            CycleLabelText(
                text = title,
                style = Typography.buttonLarge.copy(
                    fontSize = 16.sp,
                    fontFamily = font
                ),
            )

        // With a null subtitle the subtitle and its top padding are both skipped, so the spacer
        // follows the title directly.
        subtitle?.let { sub ->
            CycleLabelText(
                modifier = Modifier.padding(top = dimensionResource(R.dimen.material_double)),
                text = sub,
                style = Typography.buttonLarge.copy(
                    fontSize = 13.sp,
                    fontFamily = font
                ),
            )
        }

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.material_single)))

        CycleInputText(
            value = text,
            onValueChanged = {
                text = it
            },
            minHeight = 125.dp,
            singleLine = false,
        )

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.material_single)))

        // Only an empty string disables the button. Whitespace such as " " still enables it and is
        // passed on as typed.
        val enabled =
            text.isNotEmpty()


        CycleButton(
            label = ctaText,
            enabled = enabled,
            onButtonClicked = {
                onCtaClick.invoke(text)
            }
        )
    }
}
