package state

/**
 * The unlock command was written to the lock; holds no data.
 */
object UnlockedState : State()
