/*
 * Draws the password-change form entirely from values and callbacks passed in by the caller, so it
 * holds no state of its own apart from the scroll position. While isLoading is true only the
 * loader is shown. Otherwise it shows a close header, a password field, five rule rows that are
 * ticked according to the condition flags, and a confirm button. Each edit, close or confirm goes
 * straight to the caller's callbacks, and the caller must send new values back in for the screen
 * to change.
 */
package com.telteto.cyclearound.screen.profile.edit.password

import androidx.compose.foundation.background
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
import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.athom.CycleButton
import com.telteto.cyclearound.compose.athom.HeaderClose
import com.telteto.cyclearound.compose.athom.CycleInputPassword
import com.telteto.cyclearound.compose.athom.CycleLabelMediumText
import com.telteto.cyclearound.compose.athom.CycleLoader
import com.telteto.cyclearound.compose.athom.CyclePasswordValidationItem

@Composable
fun EditPasswordScreen(
    password: String,
    conditionFirst: Boolean,
    conditionSecond: Boolean,
    conditionThird: Boolean,
    conditionFourth: Boolean,
    conditionFifth: Boolean,
    isLoading: Boolean,
    isConfirmEnabled: Boolean,
    onPasswordChanged: (String) -> Unit,
    onCloseClick: () -> Unit,
    onConfirmClick: () -> Unit,
) {
    // Remembered before the loading branch, so the scroll position stays across recompositions and
    // while the loader is shown.
    val scrollState = rememberScrollState()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.white)),
    ) {
        // The loader replaces the header as well, so the close action cannot be reached while
        // loading.
        if (isLoading) {
            CycleLoader()
        } else {
            HeaderClose(
                Modifier,
                title = stringResource(R.string.change_password),
                onClick = onCloseClick,
            )
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(dimensionResource(R.dimen.material_triple))
                    .verticalScroll(scrollState)
            ) {
                CycleLabelMediumText(
                    text = stringResource(R.string.create_password),
                )

                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.material_triple)))

                // The field is controlled: typed text only appears if onPasswordChanged leads the
                // caller to pass the new text back as password.
                CycleInputPassword(
                    value = password,
                    label = stringResource(R.string.insert_your_password),
                    onValueChanged = onPasswordChanged
                )

                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.material_double)))

                CycleLabelMediumText(
                    text = stringResource(R.string.password_must_have),
                )

                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.material_double)))

                // Each row's tick comes only from its flag; the screen never checks the password
                // itself, so the caller decides which rule each flag reflects and must keep it in
                // step with the string it is paired with here.
                CyclePasswordValidationItem(
                    textRes = R.string.password_condition_first,
                    selected = conditionFirst,
                )

                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.material_double)))

                CyclePasswordValidationItem(
                    textRes = R.string.password_condition_second,
                    selected = conditionSecond,
                )

                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.material_double)))

                CyclePasswordValidationItem(
                    textRes = R.string.password_condition_third,
                    selected = conditionThird,
                )

                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.material_double)))

                CyclePasswordValidationItem(
                    textRes = R.string.password_condition_fourth,
                    selected = conditionFourth,
                )

                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.material_double)))

                CyclePasswordValidationItem(
                    textRes = R.string.password_condition_fifth,
                    selected = conditionFifth,
                )

                Spacer(modifier = Modifier.weight(1f))

                // The button's enabled state comes only from isConfirmEnabled, not from the five
                // condition flags, so the caller must keep them consistent.
                CycleButton(
                    label = stringResource(R.string.confirm),
                    enabled = isConfirmEnabled,
                    onButtonClicked = onConfirmClick,
                )

                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.bottom_spacer)))
            }
        }


    }

}
