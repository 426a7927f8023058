/*
 * A single shared State value holding no data of its own.
 */
package state

object PendingState : State()
