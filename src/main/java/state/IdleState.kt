/*
 * A Kotlin object subclassing State, so exactly one instance exists.
 */
package state

object IdleState : State()
