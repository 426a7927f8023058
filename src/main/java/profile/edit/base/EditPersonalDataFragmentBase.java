package profile.edit.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.telteto.cyclearound.screen.profile.edit.personaldata.EditPersonalDataFragment;

import app.config.AppConfig;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;
import dagger.hilt.android.internal.managers.f_2;
import flags.ContextFlags;
import viewmodel.ViewModelFactories;
import yg.b_2;

/**
 * Wraps the fragment context and injects on first attach; only EditPersonalDataFragment may extend
 * it, as onAttach casts to it.
 */
public abstract class EditPersonalDataFragmentBase extends Fragment implements b_2 {
  /** The FragmentComponentManager lock. */
  public final Object componentLock = new Object();

  /** The FragmentComponentManager instance. */
  public volatile f_2 componentManager;

  /** Flag to ensure inject is only called once. */
  public boolean injected = false;

  /** The context wrapper. */
  public FragmentContextWrapper contextWrapper;

  /** Lets getContext() return the wrapper while the fragment has no context of its own. */
  public boolean contextReady;


  public EditPersonalDataFragmentBase() {
    super();
  }

  public EditPersonalDataFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public final Object a() {
    // Double-checked locking: the volatile read skips the lock once built, and the lock keeps two
    // threads from building two managers.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new f_2(this);
        }
      }
    }
    return componentManager.a();
  }

  public final void initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = new FragmentContextWrapper(super.getContext(), this);
      // Read once, when the wrapper is first built; later flag changes have no effect.
      contextReady = ContextFlags.isEnabled(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // Null before attach unless contextReady was set, so callers must handle a null context.
    if (super.getContext() == null && !contextReady) {
      return null;
    } else {
      initContextWrapper();
      return contextWrapper;
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ViewModelFactories.forFragment(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    if (!injected) {
      // Set before injecting so the other onAttach overload, if it also runs, skips injection.
      injected = true;
      EditPersonalDataInjector injector = (EditPersonalDataInjector) a();
      // Throws ClassCastException if any class other than EditPersonalDataFragment extends this
      // base.
      EditPersonalDataFragment fragment = (EditPersonalDataFragment) this;
      injector.injectEditPersonalDataFragment();
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    FragmentContextWrapper contextWrapper = this.contextWrapper;
    // The wrapper is built only once, so a later attach must come with the same activity.
    AppConfig.checkState(contextWrapper == null || f_2.c(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments"
        + " should not be retained.");
    initContextWrapper();
    if (!injected) {
      injected = true;
      EditPersonalDataInjector injector = (EditPersonalDataInjector) a();
      EditPersonalDataFragment fragment = (EditPersonalDataFragment) this;
      injector.injectEditPersonalDataFragment();
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated here get a wrapper bound to this fragment, not the plain host context.
    return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
  }
}
