package state

/**
 * The name the ring-lock observers give the flow's events.
 */
typealias UnlockState = State
