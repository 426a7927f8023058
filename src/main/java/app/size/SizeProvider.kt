/*
 * Single-method contract for producing a Size, possibly by suspending.
 */
package app.size

fun interface SizeProvider {
  suspend fun resolve(): Size
}
