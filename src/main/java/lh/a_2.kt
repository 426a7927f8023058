/*
 * Defines a functional interface for a no-argument call returning R.
 */
package lh

fun interface a_2<out R> : Function<R> {
    fun F(): R
}
