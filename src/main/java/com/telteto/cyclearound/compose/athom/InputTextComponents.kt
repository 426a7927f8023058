/*
 * Builds the app's outlined text inputs on Material's OutlinedTextField. Each public input except
 * the drop-down selector passes its arguments to CycleInputTextBase. That base turns one TextState
 * into border colours, a trailing icon, a keyboard type and password masking. It also shows
 * optional error text under the field. Each wrapper chooses the state for its own case: a fixed
 * password state, a fiscal-code check against a billing country, or hub-code rules based on error
 * text and editability. The drop-down selector lays a clickable layer over a read-only
 * CycleInputText.
 */
package com.telteto.cyclearound.compose.athom

import androidx.compose.foundation.Image
import androidx.compose.foundation.focusable
import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalTextToolbar
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.telteto.cyclearound.R
import ui.common.HiddenTextToolbar
import utils.isValidFiscalCode

/**
 * Passing TextState.PASSWORD makes the base mask the text, ask for a password keyboard and swap
 * the trailing icon for a visibility toggle.
 */
@Composable
fun CycleInputPassword(
    modifier: Modifier = Modifier
        .padding(vertical = dimensionResource(id = R.dimen.material_half))
        .fillMaxWidth()
        .wrapContentHeight(),
    value: String = "",
    label: String? = null,
    onValueChanged: (String) -> Unit
) {
    CycleInputTextBase(
        modifier = modifier,
        value = value,
        state = TextState.PASSWORD,
        label = label,
        onValueChanged = onValueChanged
    )
}

@Composable
fun CycleInputTaxCode(
    value: String,
    billingCountryCode: String,
    hideTextToolbar: Boolean = false,
    onValueChanged: (String) -> Unit
) {
    // Recomputed on each recomposition, so the message appears or clears as soon as the value or
    // billing country changes.
    var errorText: String? = null

    if (!value.isValidFiscalCode(billingCountryCode))
        errorText = stringResource(R.string.invalid_fiscal_code)

    val label = stringResource(id = R.string.fiscal_code)

    // No modifier is passed, so this field gets the base's default with no vertical padding.
    // ERROR_WITHOUT_ICON gives a red border with no trailing icon, because the base picks the
    // error icon only for ERROR.
    CycleInputTextBase(
        value = value,
        enabled = true,
        hideTextToolbar = hideTextToolbar,
        state = if (errorText != null) TextState.ERROR_WITHOUT_ICON else TextState.NORMAL,
        label = label,
        supportingText = errorText,
        onValueChanged = onValueChanged,
        onFocusChanged = {}
    )
}

/**
 * Forwards everything to the base with the default NORMAL state, so no error text or state icon is
 * shown. An iconRes given here still appears as the trailing icon. IME actions reach only the
 * base's empty onImeAction default.
 */
@Composable
fun CycleInputText(
    modifier: Modifier = Modifier
        .padding(vertical = dimensionResource(id = R.dimen.material_half))
        .fillMaxWidth()
        .wrapContentHeight(),
    value: String = "",
    label: String? = null,
    enabled: Boolean = true,
    editable: Boolean = true,
    requestFocus: Boolean = false,
    iconRes: Int? = null,
    hideTextToolbar: Boolean = false,
    onValueChanged: (String) -> Unit,
    onFocusChanged: (FocusState) -> Unit = {},
    minHeight: Dp = 0.dp,
    singleLine: Boolean = true,
    imeAction: ImeAction = ImeAction.Default
) {
    CycleInputTextBase(
        modifier = modifier,
        value = value,
        label = label,
        imeAction = imeAction,
        iconRes = iconRes,
        enabled = enabled,
        editable = editable,
        singleLine = singleLine,
        requestFocus = requestFocus,
        minHeight = minHeight,
        hideTextToolbar = hideTextToolbar,
        onValueChanged = onValueChanged,
        onFocusChanged = onFocusChanged
    )
}

@Composable
fun CycleInputTextBase(
    modifier: Modifier = Modifier.fillMaxWidth().wrapContentHeight(),
    value: String = "",
    label: String? = null,
    supportingText: String? = null,
    state: TextState = TextState.NORMAL,
    capitalization: KeyboardCapitalization = KeyboardCapitalization.None,
    autoCorrect: Boolean = false,
    imeAction: ImeAction = ImeAction.Default,
    editable: Boolean = true,
    enabled: Boolean = true,
    iconRes: Int? = null,
    requestFocus: Boolean = false,
    minHeight: Dp = 0.dp,
    singleLine: Boolean = true,
    hideTextToolbar: Boolean = false,
    onValueChanged: (String) -> Unit = {},
    onImeAction: (String) -> Unit = {},
    onFocusChanged: (FocusState) -> Unit = {},
) {
    // Starts true, and while it is true in PASSWORD state the text is masked. It is remembered, so
    // toggling survives recomposition of this call.
    var passwordVisibility: Boolean by remember { mutableStateOf(true) }

    // Focus requester, focused once when requested
    val focusRequester = FocusRequester()
    if (requestFocus) {
        // Keyed on Unit, so focus is requested once when requestFocus becomes true, not on every
        // recomposition. It runs after the composition is applied, when the focusRequester
        // modifier below is attached. If requestFocus turns false and later true again, the effect
        // leaves and re-enters composition and runs again.
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
        }
    }

    // Reads the value passed in to this composition, so the callback gets the text shown when the
    // key was pressed.
    fun handleImeAction() {
        onImeAction(value)
    }

    Box(modifier = modifier) {
        Column {
            // Only the border colour depends on the state. NORMAL and PASSWORD use yellow when
            // focused. Both error states keep the error colour whether focused or not. VALID and
            // any other state fall to the else branch, which matches NORMAL. Labels use
            // light_black in all cases.
            val textColors: TextFieldColors = when (state) {
                TextState.NORMAL,
                TextState.PASSWORD
                -> TextFieldDefaults.outlinedTextFieldColors(
                    // outline and label colors
                    focusedBorderColor = colorResource(id = R.color.yellow),
                    unfocusedBorderColor = colorResource(id = R.color.input_text_border),
                    focusedLabelColor = colorResource(id = R.color.light_black),
                    unfocusedLabelColor = colorResource(id = R.color.light_black)
                )

                TextState.ERROR_WITHOUT_ICON,
                TextState.ERROR
                -> TextFieldDefaults.outlinedTextFieldColors(
                    // outline and label colors
                    focusedBorderColor = colorResource(id = R.color.error),
                    unfocusedBorderColor = colorResource(id = R.color.error),
                    focusedLabelColor = colorResource(id = R.color.light_black),
                    unfocusedLabelColor = colorResource(id = R.color.light_black)
                )

                else
                -> TextFieldDefaults.outlinedTextFieldColors(
                    // outline and label colors
                    focusedBorderColor = colorResource(id = R.color.yellow),
                    unfocusedBorderColor = colorResource(id = R.color.input_text_border),
                    focusedLabelColor = colorResource(id = R.color.light_black),
                    unfocusedLabelColor = colorResource(id = R.color.light_black)
                )
            }

            // An explicit iconRes wins over the state's icon. For example, the drop-down passes
            // ic_arrow_down with NORMAL state. Without one, only VALID and ERROR get an icon.
            val icon = iconRes ?: when (state) {
                TextState.VALID -> R.drawable.ic_valid_text
                TextState.ERROR -> R.drawable.ic_error_text
                else -> null
            }

            val keyboardType = when (state) {
                TextState.PASSWORD -> KeyboardType.Password
                else -> KeyboardType.Text
            }

            val trailingIcon: @Composable () -> Unit = {
                when (state) {
                    // In PASSWORD state the toggle replaces any icon, so an iconRes is ignored
                    // here.
                    TextState.PASSWORD -> PasswordRadioButton(
                        checked = passwordVisibility,
                        onCheckedChange = { passwordVisibility = it }
                    )

                    else -> icon?.let {
                        Image(painter = painterResource(id = it), contentDescription = null)
                    }
                }
            }

            // Example: PASSWORD with passwordVisibility true shows "abc" as three dots. After the
            // toggle sets it false, the plain text shows.
            val visualTransformation = if (state == TextState.PASSWORD && passwordVisibility)
                PasswordVisualTransformation() else VisualTransformation.None

            // optionally replaces the text selection toolbar
            CompositionLocalProvider(
                LocalTextToolbar provides if (hideTextToolbar) HiddenTextToolbar else LocalTextToolbar.current
            ) {
                // editable=false makes the field read-only and turns off the focusable modifier.
                // enabled=false takes the field's disabled path instead. minHeight 0.dp adds no
                // floor beyond the field's own size.
                OutlinedTextField(
                    value = value,
                    onValueChange = onValueChanged,
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .focusable(enabled = editable)
                        .onFocusChanged(onFocusChanged)
                        .focusRequester(focusRequester)
                        .heightIn(min = minHeight),
                    enabled = enabled,
                    readOnly = !editable,
                    label = { if (label != null) Text(text = label) },
                    trailingIcon = trailingIcon,
                    visualTransformation = visualTransformation,
                    keyboardOptions = KeyboardOptions(
                        capitalization = capitalization,
                        autoCorrect = autoCorrect,
                        keyboardType = keyboardType,
                        imeAction = imeAction
                    ),
                    keyboardActions = KeyboardActions(onAny = { handleImeAction() }),
                    singleLine = singleLine,
                    shape = RoundedCornerShape(dimensionResource(id = R.dimen.label_corner_radius)),
                    colors = textColors,
                )
            }

            // supporting text, below the field
            if (supportingText != null) {
                // Shown whenever supportingText is not null, whatever the state. The start padding
                // lines the message up under the field.
                CycleLabelError(
                    Modifier.padding(start = dimensionResource(id = R.dimen.material_single)),
                    supportingText
                )
            }
        }
    }
}

/**
 * Works out its state before calling the base. Non-empty supportingText gives ERROR, with a red
 * border and error icon. If there is none, a non-editable, non-empty value gives VALID. For
 * example, editable=false with value "AB12" shows the valid icon. Any other case gives NORMAL.
 */
@Composable
fun CycleInputTextHubCode(
    modifier: Modifier = Modifier.fillMaxWidth().wrapContentHeight(),
    value: String = "",
    label: String? = null,
    supportingText: String? = null,
    editable: Boolean = true,
    enabled: Boolean = true,
    onValueChanged: (String) -> Unit = {},
    onImeAction: (String) -> Unit = {},
    onFocusChanged: (FocusState) -> Unit = {}
) {
    val state = when {
        !supportingText.isNullOrEmpty() -> TextState.ERROR
        !editable && value.isNotEmpty() -> TextState.VALID
        else -> TextState.NORMAL
    }

    // The keyboard capitalises and offers Send, and pressing it reports the current value through
    // onImeAction.
    CycleInputTextBase(
        modifier = modifier,
        value = value,
        label = label,
        supportingText = supportingText,
        state = state,
        capitalization = KeyboardCapitalization.Characters,
        autoCorrect = false,
        imeAction = ImeAction.Send,
        editable = editable,
        enabled = enabled,
        onValueChanged = onValueChanged,
        onImeAction = onImeAction,
        onFocusChanged = onFocusChanged
    )
}

/**
 * A read-only field showing [label] under the [labelRes] caption, with a drop-down arrow. A tap
 * anywhere on it reports true through [onValueChange], so that the caller opens its picker.
 */
@Composable
fun CycleInputDropDownSelectorRes(
    modifier: Modifier = Modifier,
    label: String,
    @StringRes labelRes: Int?,
    onValueChange: (Boolean) -> Unit
) {
    Box(modifier) {
        // No modifier is passed, so this uses CycleInputText's default with vertical padding and
        // full width. editable=false makes the field read-only, so the no-op onValueChanged is
        // never needed for typing.
        CycleInputText(
            value = label,
            label = labelRes?.let { stringResource(it) },
            editable = false,
            iconRes = R.drawable.ic_arrow_down,
            onValueChanged = {}
        )
        // Drawn after the field, so it sits on top and takes taps before the field does.
        // matchParentSize spreads it over the whole field, including its padding.
        Box(Modifier.matchParentSize().clickable { onValueChange(true) })
    }
}
