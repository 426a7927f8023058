/*
 * Holds one field whose value is a single-space string.
 */
package app.extras

internal class Separator {
  val separator: String = " "
}
