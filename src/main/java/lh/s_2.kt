/*
 * Five-parameter functional interface whose method takes Any? and Serializable? arguments.
 */
package lh

import java.io.Serializable

fun interface s_2<in P1, in P2, in P3, in P4, in P5, out R> : Function<R> {
    fun G(p1: Any?, p2: Any?, p3: Any?, p4: Any?, p5: Serializable?): Any?
}
