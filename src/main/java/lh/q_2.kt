/*
 * Defines a functional interface for a three-argument call returning R.
 */
package lh

fun interface q_2<in P1, in P2, in P3, out R> : Function<R> {
    fun V(p1: P1, p2: P2, p3: P3): R
}
