/*
 * Declares a read-only set type adding no members beyond Set.
 */
package m0

interface b_2<out E> : Set<E>
