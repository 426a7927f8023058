package state

/**
 * The events of the ring-lock flow (RingLockViewModel.events); the observers take it as UnlockState.
 */
sealed class State
