/*
 * One bottom-sheet message: its title, an optional title color, and the text.
 */
package ui.common

data class CloseBottomSheetMessage(
    val title: String,
    val titleColor: Int?,
    val message: String
)
