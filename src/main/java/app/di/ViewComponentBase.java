/*
 * Combines the singleton component interface with app-level entry points for retained-component
 * builders and the fragment context fix.
 */
package app.di;

public abstract class ViewComponentBase
    implements ActivityEntryPoint,
    dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint,
    dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    dagger.hilt.components.SingletonComponent,
    dagger.hilt.internal.GeneratedComponent {
}
