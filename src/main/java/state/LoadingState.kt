/*
 * Singleton State carrying no fields; its only identity is itself.
 */
package state

object LoadingState : State()
