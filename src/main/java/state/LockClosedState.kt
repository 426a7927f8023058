/*
 * A data-free State object; all uses refer to one instance.
 */
package state

object LockClosedState : State()
