package hourpicker

/**
 * The hour picker's time: the same type as [model.StartTime].
 */
typealias HourPickerTime = model.StartTime
