/*
 * Pairs a ViewModel class with a builder lambda run on CreationExtras.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelInitializer<T : ViewModel>(
  val viewModelClass: Class<T>,
  val initializer: CreationExtras.() -> T,
)
