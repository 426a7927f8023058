/*
 * Declares a Map type adding one builder() method returning f_2.
 */
package m0

import o0.f_2

interface d_2<K, V> : Map<K, V> {
    fun builder(): f_2<K, V>
}
