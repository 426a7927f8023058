package options

/**
 * A choice of the options sheet: the same type as [actions.DialogAction].
 */
typealias BottomSheetOption = actions.DialogAction
