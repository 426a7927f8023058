package state

/**
 * The lock reports the bike open; holds no data.
 */
object OpenState : State()
