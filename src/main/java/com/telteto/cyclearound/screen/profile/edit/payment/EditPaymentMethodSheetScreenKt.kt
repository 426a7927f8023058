/*
 * Draws the full-screen payment-method sheet: a header with a close action on top, then, only when
 * a payment method is present, a label, its details and a Change button pinned near the bottom.
 * Both click handlers come from the caller and are only invoked here, so the sheet keeps no state
 * of its own. When mop is null, only the header and an empty padded area appear.
 */
package com.telteto.cyclearound.screen.profile.edit.payment

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.theme.Typography
import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.athom.CycleButton
import com.telteto.cyclearound.compose.athom.HeaderClose
import com.telteto.cyclearound.compose.athom.CycleLabelText
import com.telteto.cyclearound.compose.organism.EditPaymentMethodDetail
import com.telteto.cyclearound.domain.model.MopModel

@Composable
fun EditPaymentMethodSheet(
    mop: MopModel?,
    onChangePaymentMethodClick: () -> Unit,
    onCloseClickListener: () -> Unit
) {

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.white))
    ) {
        HeaderClose(title = stringResource(R.string.payment_method)) {
            onCloseClickListener.invoke()
        }

        // This column fills the rest of the screen so the weighted spacer below has free height to
        // take up.
        Column(modifier = Modifier
            .padding(dimensionResource(id = R.dimen.material_triple))
            .fillMaxSize()) {

            // A null mop skips this whole block; inside it, mop is already known to be non-null.
            mop?.let {
                CycleLabelText(
                    text = stringResource(R.string.current_payment_method),
                    modifier = Modifier.fillMaxWidth(),
                    style = Typography.buttonLarge.copy(textAlign = TextAlign.Start)
                )
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.material_double)))

                // Passes the current payment method to the shared detail view.
                EditPaymentMethodDetail(mop = mop)
                // Pushes the button to the bottom of the sheet
                Spacer(
                    modifier = Modifier
                        .weight(1f, fill = true)
                )
                CycleButton(label = stringResource(R.string.change)) {
                    onChangePaymentMethodClick.invoke()
                }
                // A fixed gap under the button keeps it clear of the sheet's lower edge.
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.bottom_spacer)))
            }
        }
    }
}
