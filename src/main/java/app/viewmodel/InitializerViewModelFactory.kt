/*
 * Builds a ViewModel by scanning every initializer for one whose class exactly equals the
 * requested class. It throws IllegalArgumentException when none matches.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

class InitializerViewModelFactory(
  vararg val initializers: ViewModelInitializer<*>,
) : ViewModelProvider.Factory {
  override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
    // The last initializer registered for the class wins
    @Suppress("UNCHECKED_CAST")
    return initializers.fold<ViewModelInitializer<*>, T?>(initial = null) { viewModel, entry ->
      if (entry.viewModelClass == modelClass) {
        // Each matching entry runs its initializer during the fold. A result that is not a T
        // becomes null, and only the last match's result is kept.
        entry.initializer(extras) as? T
      }else {
        viewModel
      }
    }  ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
  }
}
