/*
 * Content for a closing bottom sheet; every field defaults to null.
 */
package ui.common

import com.telteto.cyclearound.domain.model.RateModel

data class CloseBottomSheetData(
    val title: String? = null,
    val messages: List<CloseBottomSheetMessage>? = null,
    val rateList: List<RateModel>? = null
)
