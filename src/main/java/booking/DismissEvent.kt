/*
 * Stateless home event; every use shares one singleton instance.
 */
package booking

object DismissEvent : HomeEvent()
