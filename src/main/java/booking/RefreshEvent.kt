/*
 * Stateless singleton home event with no payload to carry.
 */
package booking

object RefreshEvent : HomeEvent()
