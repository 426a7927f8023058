/*
 * Abstract base of ActivityRetainedCImpl, joining the retained-component interface with entry
 * points for activity builders and the retained lifecycle.
 */
package app.di;

public abstract class ServiceComponentBase
    implements dagger.hilt.android.components.ActivityRetainedComponent,
    dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
    dagger.hilt.internal.GeneratedComponent {
}
