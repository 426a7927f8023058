/*
 * One instance of State with no properties of its own.
 */
package state

object LockNotFoundState : State()
