package model

/**
 * A time of day on the hour picker, [hour] 0-23 and [minute] 0-59; [hours], when set, bounds the
 * hours the wheel offers (e.g. a corner's opening hours 9..18).
 */
data class StartTime(
    val hour: Int,
    val minute: Int,
    val hours: IntRange? = null,
)
