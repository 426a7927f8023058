package state

/**
 * The lock reports UNLOCKED.
 */
object UnlockedState : State()
