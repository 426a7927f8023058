/*
 * Six-parameter functional interface whose method takes Any? arguments, a Composer and Int.
 */
package lh

import androidx.compose.runtime.Composer

fun interface t_2<in P1, in P2, in P3, in P4, in P5, in P6, out R> : Function<R> {
    fun m0(p1: Any?, p2: Any?, p3: Any?, p4: Any?, p5: Composer?, p6: Int?): Any?
}
