package app.di;

/**
 * Abstract contract only; it declares no members of its own.
 */
public abstract class ViewComponentBase
    implements ActivityEntryPoint,
    appentry.EntryPoints.ApplicationEntry,
    dagger.hilt.android.internal.managers.c_2.a_2,
    marker.ComponentMarker {
}
