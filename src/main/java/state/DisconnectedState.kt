/*
 * One shared State object with no data, the disconnected counterpart.
 */
package state

object DisconnectedState : State()
