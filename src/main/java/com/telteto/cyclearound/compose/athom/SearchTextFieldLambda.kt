/*
 * Re-invokes PickerComponentsKt.SearchTextField with the captured values, in field declaration
 * order, using the composer it is given. Bit 0 is set in currencyValue before it goes out as the
 * first flags argument, and appGraphViewHeight is passed as the second.
 */
package com.telteto.cyclearound.compose.athom

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

internal class SearchTextFieldLambda(
    val modifier: Modifier,
    val trailingIcon: ((Composer, Int) -> Unit)?,
    val leadingIcon: ((Composer, Int) -> Unit)?,
    val value: String,
    val textColor: Long,
    val onValueChange: (String) -> Unit,
    val placeholder: String,
    val placeholderColor: Long,
    val currencyValue: Int,
    val appGraphViewHeight: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // The value currencyValue or 1 always has bit 0 set. Example: 12582960, an even number,
        // becomes 12582961, and a value already odd stays the same.
        PickerComponentsKt.SearchTextField(
            modifier,
            trailingIcon,
            leadingIcon,
            value,
            textColor,
            onValueChange,
            placeholder,
            placeholderColor,
            composer,
            currencyValue or 1,
            appGraphViewHeight
        )
    }
}
