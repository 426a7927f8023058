/*
 * Base class for BookingThankYouPageFragment that connects it to a Hilt fragment component. The
 * component manager is created on first demand, and the attached context and layout inflater are
 * wrapped so lookups go through that component. Hilt's ViewModel factory is built over the default
 * one. The fragment is injected once, from whichever onAttach overload runs first.
 */
package app.thankyou;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;


import com.telteto.cyclearound.screen.booking.thankyoupage.BookingThankYouPageFragment;

import dagger.hilt.internal.GeneratedComponentManager;


import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;


public abstract class HiltBookingThankYouPageFragment extends Fragment implements GeneratedComponentManager {
    public ContextWrapper componentContext;
    public boolean disableGetContextFix;
    public final Object componentLock = new Object();
    public volatile FragmentComponentManager componentManager;
    public boolean injected = false;

    public HiltBookingThankYouPageFragment() {}

    public HiltBookingThankYouPageFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final Object generatedComponent() {
        // The volatile read skips the lock once a manager exists; the second check inside the lock
        // stops two threads from each creating one.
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
        // The null check makes this a one-time step: the first attach fixes the wrapper and the
        // fix flag for the fragment's lifetime.
        if (componentContext == null) {
            componentContext =
                    FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }


    @Override
    public final Context getContext() {
        // When detached with the fix enabled, this returns null; with the fix disabled, the
        // wrapper from the earlier attach is still returned.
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
        // Both overloads reach this check. The flag limits injection to one per instance, and the
        // cast only succeeds when this object is a BookingThankYouPageFragment.
        if (!injected) {
            injected = true;
            ((BookingThankYouPageInjector) generatedComponent())
                    .injectBookingThankYouPage(((BookingThankYouPageFragment ) this));
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedActivity = componentContext;

       // A wrapper left from an earlier attach must belong to this same activity, so a retained
       // instance moved to another activity fails here.
       Preconditions.checkState(wrappedActivity == null
                        || FragmentComponentManager.findActivity(wrappedActivity) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not"
                        + " be retained.");

        initializeContext();
        if (!injected) {
            injected = true;
            ((BookingThankYouPageInjector) generatedComponent())
                    .injectBookingThankYouPage((BookingThankYouPageFragment ) this);
        }
    }


    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflaterInternal = super.onGetLayoutInflater(savedInstanceState);
        return layoutInflaterInternal.cloneInContext(
                FragmentComponentManager.createContextWrapper(layoutInflaterInternal, this));
    }

}
