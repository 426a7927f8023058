/*
 * Defines a functional interface for a one-argument call returning R.
 */
package lh

fun interface l_2<in P1, out R> : Function<R> {
    fun Y(p1: P1): R
}
