/*
 * Defines a functional interface for a four-argument call returning R.
 */
package lh

fun interface r_2<in P1, in P2, in P3, in P4, out R> : Function<R> {
    fun g0(p1: P1, p2: P2, p3: P3, p4: P4): R
}
