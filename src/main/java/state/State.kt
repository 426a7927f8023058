package state

/**
 * States of the ring-lock connection and unlock.
 */
sealed class State
