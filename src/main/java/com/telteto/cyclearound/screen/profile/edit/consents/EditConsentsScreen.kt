/*
 * Draws the privacy and consents screen as a full-size white column: a close header on top, then a
 * padded, vertically scrolling body with an about heading and text, three document cards and a
 * modify-consents button. Besides scroll position it holds no state, and every tap goes straight
 * to one of the five callbacks, so the caller decides what each control does.
 */
package com.telteto.cyclearound.screen.profile.edit.consents

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import app.theme.Typography
import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.athom.CycleOutlinedButton
import com.telteto.cyclearound.compose.athom.HeaderClose
import com.telteto.cyclearound.compose.athom.CycleCardIconRight
import com.telteto.cyclearound.compose.athom.CycleLabelMedium

@Composable
fun EditConsentsScreen(
    onPrivacyPolicyClick: () -> Unit,
    onTermsAndConditionsClick: () -> Unit,
    onCompanyPolicyClick: () -> Unit,
    onModifyPrivacyClick: () -> Unit,
    onCloseClick: () -> Unit
) {
    // The scroll position is remembered across recompositions, so the body keeps its offset when
    // the screen redraws.
    val scroll = rememberScrollState()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.white))
    ) {
        // The header sits outside the scrolling column, so it stays visible while the body
        // scrolls.
        HeaderClose(title = stringResource(id = R.string.privacy), onClick = onCloseClick)

        // Padding comes before verticalScroll, so it stays fixed around the viewport while the
        // content scrolls inside it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(dimensionResource(id = R.dimen.material_double))
                .verticalScroll(scroll)
        ) {

            Spacer(Modifier.height(dimensionResource(id = R.dimen.material_triple)))

            // The heading is cut to one line with an ellipsis, so long text cannot wrap.
            Text(
                text = stringResource(id = R.string.privacy_about),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = Typography.subtitleBold
            )
            Spacer(Modifier.height(dimensionResource(id = R.dimen.material_single)))
            CycleLabelMedium(resId = R.string.privacy_about_text)

            Spacer(Modifier.height(dimensionResource(id = R.dimen.material_triple)))
            // All three cards share the download icon and the triple gap above; only the label and
            // the callback differ.
            CycleCardIconRight(stringResource(R.string.privacy_policy),
                R.drawable.ic_download_file,
                onClick = onPrivacyPolicyClick)
            Spacer(Modifier.height(dimensionResource(id = R.dimen.material_triple)))
            CycleCardIconRight(stringResource(R.string.terms_and_conditions),
                R.drawable.ic_download_file,
                onClick = onTermsAndConditionsClick)
            Spacer(Modifier.height(dimensionResource(id = R.dimen.material_triple)))
            CycleCardIconRight(stringResource(R.string.company_policy),
                R.drawable.ic_download_file,
                onClick = onCompanyPolicyClick)

            Spacer(Modifier.weight(1f))

            CycleOutlinedButton(
                text = stringResource(R.string.modify_consents),
                onButtonClicked = onModifyPrivacyClick
            )

            // The fixed gap keeps the button clear of the lower edge when the body is scrolled to
            // the end.
            Spacer(Modifier.height(dimensionResource(id = R.dimen.bottom_spacer)))
        }


    }
}
