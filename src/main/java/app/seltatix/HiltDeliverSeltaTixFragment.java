/*
 * Base class for DeliverSeltaTixFragment that ties it to a Hilt fragment component. It creates the
 * component manager lazily and wraps the attached context and the layout inflater so they resolve
 * through that component. It supplies Hilt's ViewModel factory and injects the fragment the first
 * time either onAttach overload runs. initializeContext must run on attach before getContext can
 * return the wrapper; after that, the same wrapper is reused.
 */
package app.seltatix;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;


import com.telteto.cyclearound.screen.reportproblem.deliverfaultyebike.DeliverSeltaTixFragment;

import dagger.hilt.internal.GeneratedComponentManager;


import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;


  public abstract class HiltDeliverSeltaTixFragment extends Fragment
        implements GeneratedComponentManager {
    /**
     * Built once on the first attach and kept for the fragment's lifetime; later attaches are
     * checked against it.
     */
    public ContextWrapper componentContext;
    public boolean disableGetContextFix;
    public final Object componentLock = new Object();
    public volatile FragmentComponentManager componentManager;
    public boolean injected = false;

    public HiltDeliverSeltaTixFragment() {}

    public HiltDeliverSeltaTixFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field lets a thread see a finished manager without
        // locking, and the lock ensures only one manager is created per fragment.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }


    public final void initializeContext() {
        // Runs only on the first attach, when super.getContext() is non-null; later calls keep the
        // first wrapper and flag.
        if (componentContext == null) {
            componentContext =
                    FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }


    @Override
    public final Context getContext() {
        // While detached, super.getContext() is null, and with the fix enabled this returns null
        // instead of the old wrapper; if the flag disables the fix, the earlier wrapper is
        // returned.
        return super.getContext() == null && !disableGetContextFix ? null : contextInternal();
    }

    private Context contextInternal() {
        initializeContext();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeContext();
        // Both onAttach overloads come here. The flag limits injection to the first one, and the
        // cast needs this instance to be a DeliverSeltaTixFragment.
        if (!injected) {
            injected = true;
            ((DeliverSeltaTixInjector) generatedComponent())
                    .injectDeliverSeltaTixFragment(((DeliverSeltaTixFragment ) this));
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedActivity = componentContext;

        // A second attach must come from the activity already wrapped; reattaching a kept instance
        // to a new activity fails here.
        Preconditions.checkState(wrappedActivity == null
                        || FragmentComponentManager.findActivity(wrappedActivity) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not"
                        + " be retained.");

        initializeContext();
        if (!injected) {
            injected = true;
            ((DeliverSeltaTixInjector) generatedComponent())
                    .injectDeliverSeltaTixFragment((DeliverSeltaTixFragment ) this);
        }
    }


    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflaterInternal = super.onGetLayoutInflater(savedInstanceState);
        return layoutInflaterInternal.cloneInContext(
                FragmentComponentManager.createContextWrapper(layoutInflaterInternal, this));
    }

}
