package com.telteto.cyclearound.compose.athom

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.input.ImeAction
import com.telteto.cyclearound.R

/**
 * A phone number field with its international prefix in a field before it. Each change reports
 * the prefix, the number and whether the two make a valid number: a "+" and 1 to 4 digits, then
 * 6 to 14 digits.
 */
@Composable
fun CycleDropDownPhoneCountries(
    prefix: String,
    phone: String,
    label: String,
    enabled: Boolean = true,
    onValueChange: (String, String, Boolean) -> Unit
) {
    val report = { p: String, n: String ->
        onValueChange(p, n, Regex("\\+\\d{1,4}").matches(p) && Regex("\\d{6,14}").matches(n))
    }
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = dimensionResource(id = R.dimen.material_half)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        CycleInputText(
            modifier = Modifier.weight(0.3f),
            value = prefix,
            enabled = enabled,
            imeAction = ImeAction.Next,
            onValueChanged = { report(it, phone) }
        )
        Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.material_single)))
        CycleInputText(
            modifier = Modifier.weight(0.7f),
            value = phone,
            label = label,
            enabled = enabled,
            onValueChanged = { report(prefix, it) }
        )
    }
}
