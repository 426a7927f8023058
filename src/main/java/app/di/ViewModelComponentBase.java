package app.di;

/**
 * Abstract contract for the view-model component; it adds no members.
 */
public abstract class ViewModelComponentBase
    implements viewmodel.ViewModelFactory.Entry,
    marker.ComponentMarker {
}
