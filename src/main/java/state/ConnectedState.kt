/*
 * A field-free State singleton; every reference shares one instance.
 */
package state

object ConnectedState : State()
