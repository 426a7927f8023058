/*
 * Joins the view-model component interface with the entry point of Hilt's ViewModel factory.
 */
package app.di;

public abstract class ViewModelComponentBase
    implements dagger.hilt.android.components.ViewModelComponent,
    dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint,
    dagger.hilt.internal.GeneratedComponent {
}
