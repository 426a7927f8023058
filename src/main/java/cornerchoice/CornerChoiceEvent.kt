package cornerchoice

/**
 * One-shot events of the corner-choice screen.
 */
sealed class CornerChoiceEvent

/**
 * Loading the corners or saving the choice failed.
 */
object ShowErrorEvent : CornerChoiceEvent()

/**
 * The choice was saved in edit mode; [cornerName] is the chosen corner's name.
 */
data class CornerEditEvent(val cornerName: String?) : CornerChoiceEvent()

/**
 * The first choice was saved: the app goes on to its main graph.
 */
object NavigateToMainEvent : CornerChoiceEvent()
