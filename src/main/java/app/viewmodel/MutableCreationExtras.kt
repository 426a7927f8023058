/*
 * CreationExtras that, at construction, copies every entry of the given extras (empty by default)
 * into its own map.
 */
package app.viewmodel

import androidx.lifecycle.viewmodel.CreationExtras

class MutableCreationExtras(
  initialExtras: CreationExtras = CreationExtras.Empty,
) : CreationExtras() {
  init {
    this.map.putAll(initialExtras.map)
  }
}
