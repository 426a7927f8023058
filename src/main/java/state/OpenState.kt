package state

/**
 * The lock exchange ended short of the requested position; the screen tries again or goes back.
 */
object OpenState : State()
