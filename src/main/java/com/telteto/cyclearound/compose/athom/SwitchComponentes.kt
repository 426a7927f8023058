/*
 * Wraps a Material Switch with fixed thumb and track colours taken from resources, keeping its own
 * checked state and reporting every toggle to the caller.
 */
package com.telteto.cyclearound.compose.athom

import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import com.telteto.cyclearound.R

@Composable
fun CycleSwitchStandard(
    modifier: Modifier = Modifier,
    checked: Boolean = false,
    onSwitchChecked: (Boolean) -> Unit
) {
    // The checked argument only seeds this state on first composition; because remember has no
    // key, later changes to checked are ignored.
    var checkedState by remember { mutableStateOf(checked) }

    Switch(
        checked = checkedState,
        onCheckedChange = {
            checkedState = it
            onSwitchChecked(it)
        },
        modifier = modifier.wrapContentSize(),
        colors = SwitchDefaults.colors(
            checkedThumbColor = colorResource(id = R.color.white),
            checkedTrackColor = colorResource(id = R.color.yellow),
            uncheckedThumbColor = colorResource(id = R.color.white),
            uncheckedTrackColor = colorResource(id = R.color.text_color)
        )
    )
}
