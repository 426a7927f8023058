package app.di;

/**
 * Gathers the interfaces the activity component implements; ActivityCImpl extends it.
 */
public abstract class ApplicationComponentBase
    implements mainscreen.MainActivityInjector,
    viewmodel.ViewModelFactories.ActivityEntry,
    viewmodel.ViewModelKeysEntry,
    dagger.hilt.android.internal.managers.f_2.a_2,
    marker.ComponentMarker {
}
