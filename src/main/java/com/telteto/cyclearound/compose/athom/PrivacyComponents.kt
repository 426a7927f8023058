/*
 * Renders consent rows for terms, each with a switch and a linkified label, and an optional
 * caption above. The list splits the terms into mandatory and optional groups and routes each
 * switch change to that group's callback, tagged with the term's id. The checked state comes from
 * each term's accepted flag, and these functions keep no state of their own.
 */
package com.telteto.cyclearound.compose.athom

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.telteto.cyclearound.R
import com.telteto.cyclearound.domain.model.TncModel

@Composable
fun CyclePrivacySlot(
    isMandatory: Boolean = true,
    checked: Boolean = false,
    label: String,
    onSwitchChecked: (Boolean) -> Unit,
) {
    Column(
        modifier = Modifier
            .padding(vertical = dimensionResource(id = R.dimen.material_single))
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        // Only mandatory rows get the caption; optional rows start straight with the label and
        // switch.
        if (isMandatory) {
            CycleLabelCaption(resId = R.string.mandatory)
        }
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // The label takes 80% of the screen width, the switch sits after it
            val labelWidth = LocalConfiguration.current.screenWidthDp * 80 / 100
            CycleLinkifyText(
                modifier = Modifier
                    .padding(vertical = dimensionResource(id = R.dimen.material_half))
                    .width(labelWidth.dp),
                text = label,
            )
            // The new switch value is passed on through onSwitchChecked, and this row stores no
            // copy of it.
            CycleSwitchStandard(checked = checked, onSwitchChecked = onSwitchChecked)
        }
    }
}

@Composable
fun CyclePrivacySlotList(
    modifier: Modifier = Modifier,
    tncList: List<TncModel>,
    onTncMandatoryChecked: (String, Boolean) -> Unit,
    onTncOptionalChecked: (String, Boolean) -> Unit,
) {
    Column(modifier) {
        // Mandatory terms come first, and each filter keeps list order, so [optional A, mandatory
        // B] renders B then A; an empty list leaves the Column empty.
        tncList.filter { it.mandatory }.forEach {
            // The spacer precedes every row, including the first, so the list opens with a gap.
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.material_single)))
            CyclePrivacySlot(
                checked = it.accepted,
                label = it.text,
                onSwitchChecked = { isAccepted ->
                    onTncMandatoryChecked(it.id, isAccepted)
                }
            )
        }
        tncList.filter { !it.mandatory }.forEach {
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.material_single)))
            // A change here goes to the optional callback rather than the mandatory one, still
            // keyed by the term's id.
            CyclePrivacySlot(
                isMandatory = false,
                checked = it.accepted,
                label = it.text,
                onSwitchChecked = { isAccepted ->
                    onTncOptionalChecked(it.id, isAccepted)
                }
            )
        }
    }
}
