/*
 * Base class that connects a thank-you page fragment to a Hilt fragment component. It lazily
 * creates the component manager and wraps the attached context and the layout inflater so lookups
 * use the component. It supplies Hilt's ViewModel factory and calls the injector once on the first
 * attach. Unlike the other base classes here, the injector method takes no argument, so this
 * instance is never passed to the component.
 */
package app.thankyou;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;


import dagger.hilt.internal.GeneratedComponentManager;


import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;


public abstract class HiltHubThankYouPageFragment extends Fragment implements GeneratedComponentManager {
    public ContextWrapper componentContext;
    public boolean disableGetContextFix;
    public final Object componentLock = new Object();
    public volatile FragmentComponentManager componentManager;
    public boolean injected = false;

    public HiltHubThankYouPageFragment() {}

    public HiltHubThankYouPageFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked creation: the volatile field and the lock ensure one manager per
        // fragment, and later calls skip the lock.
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
        // Runs once, on the first attach, so the wrapper and flag chosen then stay for the
        // fragment's lifetime.
        if (componentContext == null) {
            componentContext =
                    FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }


    @Override
    public final Context getContext() {
        // Returns null while detached unless the fix is disabled, in which case the old wrapper
        // comes back.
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
        // Either overload may get here first; the flag keeps the injector call to once per
        // instance.
        if (!injected) {
            injected = true;
            ((HubThankYouPageInjector) generatedComponent())
                    .injectHubThankYouPageFragment();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedActivity = componentContext;

        // An existing wrapper must belong to this activity; reattaching a retained instance
        // elsewhere fails the check.
        Preconditions.checkState(wrappedActivity == null
                        || FragmentComponentManager.findActivity(wrappedActivity) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not"
                        + " be retained.");

        initializeContext();
        if (!injected) {
            injected = true;
            ((HubThankYouPageInjector) generatedComponent())
                    .injectHubThankYouPageFragment();
        }
    }


    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Views inflated for this fragment get a context that resolves through the component.
        LayoutInflater layoutInflaterInternal = super.onGetLayoutInflater(savedInstanceState);
        return layoutInflaterInternal.cloneInContext(
                FragmentComponentManager.createContextWrapper(layoutInflaterInternal, this));
    }

}
