/*
 * Renders a single-line outlined phone field whose text is always the caller's code, so the field
 * holds no text state of its own. Each edit that changes the text goes back through onSelect with
 * the current country and flagChanged(). The caller must pass the new code back in, or the field
 * will not update. While the field is not enabled, a DefaultView for the country is shown as the
 * leading icon. Its selection callback is a remembered CountryCodePickerOnSelect that reports the
 * chosen country together with the current code. The placeholder shows a string resource looked up
 * from the lowercased country code.
 */
package com.telteto.cyclearound.compose.athom

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import app.profile.country.CountryData
import countryname.getCountryName
import transformation.PhoneNumberTransformation

/**
 * The opt-in covers the experimental SoftwareKeyboardController API, which is used to hide the
 * keyboard on Done.
 */
@OptIn(ExperimentalComposeUiApi::class)
data class CountryCodeTextField(val modifier: Modifier, val focusedColor: Color, val unfocusedColor: Color, val backgroundColor: Color, val focusedLabelColor: Color, val labelColor: Color, val country: CountryData, val keyboardController: SoftwareKeyboardController?, val code: String, val shape: Shape, val onSelect: (country: CountryData, code: String, clean: Boolean) -> Unit, val label: String, val enabled: Boolean, val focused: Boolean, val readOnly: Boolean) {
    @Composable
    operator fun invoke() {
        val fieldModifier = modifier.fillMaxWidth()
        // When isDark() is true, both borders are forced to white, and focusedColor and
        // unfocusedColor are ignored.
        val focusedBorder = if (isDark()) Color.White else focusedColor
        val unfocusedBorder = if (isDark()) Color.White else unfocusedColor
        val colors = TextFieldDefaults.outlinedTextFieldColors(
            backgroundColor = backgroundColor,
            focusedBorderColor = focusedBorder,
            unfocusedBorderColor = unfocusedBorder,
            focusedLabelColor = focusedLabelColor,
            unfocusedLabelColor = labelColor
        )
        // The country's lowerCCodes is uppercased before it goes to the phone number visual
        // transformation.
        val lower = country.lowerCCodes.uppercase()
        val transformation = PhoneNumberTransformation(lower)
        val keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword)
        // If keyboardController is null, pressing Done does nothing.
        val keyboardActions = KeyboardActions(onDone = { keyboardController?.hide() })
        // onValueChange skips the callback when the new text equals code, so edits that change
        // nothing never reach the caller.
        OutlinedTextField(
            value = code,
            onValueChange = { code2 -> if (code != code2) onSelect.invoke(country, code2, flagChanged()) },
            modifier = fieldModifier,
            label = { Text(label) },
            placeholder = { Text(stringResource(getCountryName(country.lowerCCodes.lowercase()))) },
            leadingIcon = {
                // The country selector is only offered while the field is not enabled
                if (!enabled) {
                    Row {
                        Column {
                            // remember, keyed on onSelect and code, keeps the same callback object
                            // until either one changes.
                            DefaultView(
                                country = country,
                                focused = focused,
                                onSelection = remember(onSelect, code) { CountryCodePickerOnSelect(onSelect, code) },
                                readOnly = readOnly
                            )
                        }
                    }
                }
            },
            visualTransformation = transformation,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = true,
            shape = shape,
            colors = colors
        )
    }
}
