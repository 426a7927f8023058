/*
 * Defines a functional interface for a two-argument call returning R.
 */
package lh

fun interface p_2<in P1, in P2, out R> : Function<R> {
    fun z0(p1: P1, p2: P2): R
}
