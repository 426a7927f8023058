package state

/**
 * Stateless, so the same instance is shared by every holder.
 */
object UnlockState : State()
