/*
 * Joins the activity-level Hilt interfaces and the main-activity injector into one abstract base.
 * ActivityCImpl, being concrete, must supply every method they declare.
 */
package app.di;

public abstract class ApplicationComponentBase
    implements mainscreen.MainActivityInjector,
    dagger.hilt.android.components.ActivityComponent,
    dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint,
    dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
    dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    dagger.hilt.internal.GeneratedComponent {
}
