/*
 * Declares a seven-parameter function type adding no members beyond Function.
 */
package lh

interface u_2<in P1, in P2, in P3, in P4, in P5, in P6, in P7, out R> :
    Function<R>
