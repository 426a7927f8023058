/*
 * Adds Hilt injection to a Material bottom-sheet dialog fragment. It lazily creates a single
 * FragmentComponentManager, wraps the fragment's context in a ContextWrapper bound to that
 * component, and injects the concrete ConfirmBottomSheetFragment once it is attached. Both
 * onAttach overloads check and set the shared injected flag, so only the first one injects.
 * Context lookups, layout inflation and ViewModel creation all pass through the component, so
 * subclasses get their dependencies through normal fragment calls.
 */
package app.bottomsheet;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.telteto.cyclearound.R;
import com.telteto.cyclearound.screen.bottomsheet.ConfirmBottomSheetFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class BaseConfirmBottomSheet extends BottomSheetDialogFragment implements GeneratedComponentManager<Object> {

    public final Object componentLock = new Object();

    /**
     * Volatile, so a thread that skips the lock in generatedComponent still sees a completely
     * constructed manager.
     */
    public volatile FragmentComponentManager componentManager;

    public ContextWrapper contextWrapper;

    /**
     * Assigned only after the wrapper is created. While it is true, getContext returns the wrapper
     * even when the base context is null, for example after detach.
     */
    public boolean contextReady;

    public boolean injected = false;

    public BaseConfirmBottomSheet() {
        // With the layout id passed up, Fragment inflates bottom_sheet_confirm_fragment in
        // onCreateView without an override.
        super(R.layout.bottom_sheet_confirm_fragment);
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the lock is taken only while the manager is still null, and just
        // one thread creates it.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // contextReady can only be true after the wrapper exists, so the ensure call below never
        // wraps a null base context.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // ViewModels known to Hilt are created by its factory; any others go to the fragment's own
        // default factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        // When the host has an activity, Fragment.onAttach(Context) calls onAttach(Activity),
        // which may already have injected by the time the flag is checked below.
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            // The flag is flipped before the inject call, so the overload that runs second does
            // nothing.
            injected = true;
            ConfirmSheetInjector injector = (ConfirmSheetInjector) generatedComponent();
            // The cast checks that this is the concrete fragment type
            ConfirmBottomSheetFragment fragment = (ConfirmBottomSheetFragment) this;
            injector.injectConfirmBottomSheetFragment();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned with a wrapper bound to this fragment's component, so views
        // inflated for the sheet carry that context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // Any existing wrapper must come from this same activity; reattaching one instance to
        // another activity fails here.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ConfirmSheetInjector injector = (ConfirmSheetInjector) generatedComponent();
            // The cast checks that this is the concrete fragment type
            ConfirmBottomSheetFragment fragment = (ConfirmBottomSheetFragment) this;
            injector.injectConfirmBottomSheetFragment();
        }
    }
}
