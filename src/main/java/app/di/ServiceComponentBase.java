package app.di;

/**
 * Gathers the interfaces the retained component implements; ActivityRetainedCImpl extends it.
 */
public abstract class ServiceComponentBase
    implements retained.RetainedComponent,
    dagger.hilt.android.internal.managers.a_2.a_3,
    dagger.hilt.android.internal.managers.c_2.c_3,
    marker.ComponentMarker {
}
