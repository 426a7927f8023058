/*
 * Renders the payment-method choice step as a stateless screen: the caller passes the loading
 * flag, the current selection and the page-indicator flag, and gets every user action back through
 * callbacks. While loading, only a loader is drawn. Otherwise a toolbar, scrollable text, a
 * two-option radio group and a message stack in a column, with a confirm button drawn over them in
 * the same box. Selection is not stored here: the radio group keys items by string resource id,
 * which the screen maps to and from MopType, so the shown choice changes only when the caller
 * passes a new selectedMop.
 */
package com.telteto.cyclearound.screen.payment.choicepaymentmethod

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.athom.CycleLabelText
import com.telteto.cyclearound.compose.athom.CycleLoader
import com.telteto.cyclearound.compose.athom.CycleRadioGroup
import com.telteto.cyclearound.compose.athom.PaymentMessage
import com.telteto.cyclearound.compose.athom.PaymentPageIndicator
import com.telteto.cyclearound.compose.organism.BottomButton
import com.telteto.cyclearound.compose.organism.ToolbarHeaderBack
import com.telteto.cyclearound.domain.model.MopType
import com.telteto.cyclearound.utils.extension.clickable
import app.theme.Typography

@Composable
fun ChoicePaymentMethodScreen(
    isLoading: Boolean,
    selectedMop: MopType,
    showPageIndicator: Boolean,
    onBackClicked: () -> Unit,
    onPaymentMethodSelected: (MopType) -> Unit,
    onPenaltiesClick: () -> Unit,
    onConfirmClicked: () -> Unit,
) {

    // Created before the loading branch, so the scroll position is remembered across
    // recompositions and survives the screen switching into and out of the loading state.
    val scrollState = rememberScrollState()

    // A Box rather than a Column lets the bottom button be stacked on top of the scrolling content
    // instead of being laid out below it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.white))
    ) {
        // The loader replaces everything, including the confirm button, so none of this screen's
        // callbacks can fire while loading.
        if (isLoading) {
            CycleLoader()
        } else {
            Column(
                modifier = Modifier.fillMaxSize()
            ) {

                ToolbarHeaderBack(
                    backTitle = stringResource(R.string.payment_method),
                    title = stringResource(R.string.add_payment),
                    onBackClick = onBackClicked
                )
                Column(
                    modifier = Modifier
                        .padding(horizontal = dimensionResource(id = R.dimen.material_triple))
                        // leaves room for the bottom button drawn over the content
                        .padding(bottom = 130.dp)
                        .verticalScroll(scrollState)
                ) {

                    // Drawn only when the caller asks for it; nothing else in the column depends
                    // on it being present.
                    if (showPageIndicator) {
                        PaymentPageIndicator(3, 4)
                    }

                    CycleLabelText(
                        text = stringResource(id = R.string.choice_payment_method),
                        style = Typography.subtitleBold.copy(
                            color = colorResource(id = R.color.grey_text)
                        )
                    )

                    Spacer(modifier = Modifier.height(height = dimensionResource(id = R.dimen.material_single)))

                    CycleLabelText(
                        text = stringResource(id = R.string.choice_payment_method_body),
                        style = Typography.labelMedium.copy(
                            color = colorResource(id = R.color.grey_text)
                        )
                    )

                    // Only this line of the body text is underlined and clickable, so a tap on the
                    // text above it does not trigger onPenaltiesClick.
                    CycleLabelText(
                        modifier = Modifier.clickable(onClick = onPenaltiesClick),
                        text = stringResource(id = R.string.choice_payment_method_body_penalties),
                        style = Typography.labelMedium.copy(
                            color = colorResource(id = R.color.grey_text),
                            textDecoration = TextDecoration.Underline
                        )
                    )

                    Spacer(modifier = Modifier.height(height = dimensionResource(id = R.dimen.material_double)))

                    // Each item pairs a title string id with an icon, and that title id also
                    // serves as the item's key, both for selectedIndex and for the value passed to
                    // onItemClick.
                    CycleRadioGroup(
                        list = listOf(
                            R.string.credit_card to R.drawable.ic_card_large_transparent,
                            R.string.paypal to R.drawable.logo_paypal
                        ),
                        selectedIndex = when (selectedMop) {
                            // Maps the selection to a key: for example, PPAL gives
                            // R.string.paypal, the second entry's key, while any other MopType
                            // gives R.string.add, which matches neither listed title.
                            MopType.CC -> R.string.credit_card
                            MopType.PPAL -> R.string.paypal
                            else -> R.string.add
                        },
                        onItemClick = { titleRes ->
                            when (titleRes) {
                                // This is the reverse of the mapping above, so a tap on the card
                                // row reports MopType.CC. The highlighted row only follows once
                                // the caller passes that value back as selectedMop.
                                R.string.credit_card -> onPaymentMethodSelected(MopType.CC)
                                R.string.paypal -> onPaymentMethodSelected(MopType.PPAL)
                                else -> onPaymentMethodSelected(MopType.UNKNOWN)
                            }

                        }
                    )

                    Spacer(modifier = Modifier.height(height = dimensionResource(id = R.dimen.material_quad)))

                    PaymentMessage(
                        text = stringResource(id = R.string.payment_verification_message)
                    )

                    Spacer(modifier = Modifier.height(height = dimensionResource(id = R.dimen.material_double)))
                }
            }

            // Declared after the column inside the Box, so it is drawn last and sits over the
            // content; the 130.dp bottom padding keeps the final message from being hidden beneath
            // it.
            BottomButton(
                buttonText = stringResource(R.string.insert_payment_method),
                enabled = true,
                onButtonClicked = onConfirmClicked
            )
        }
    }
}
