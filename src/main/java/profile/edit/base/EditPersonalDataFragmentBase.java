/*
 * A Hilt base for the personal data editing fragment. It creates the component manager lazily,
 * wraps the fragment's context, and performs injection exactly once through
 * EditPersonalDataInjector on the first attach. getContext and the layout inflater both expose the
 * wrapped context. The ViewModel factory is delegated to Hilt's fragment factory. The wrapper can
 * only be built once the superclass holds a context, which is why each onAttach calls super first.
 */
package profile.edit.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.telteto.cyclearound.screen.profile.edit.personaldata.EditPersonalDataFragment;
import android.content.ContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;


public abstract class EditPersonalDataFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
  /** The FragmentComponentManager lock. */
  public final Object componentLock = new Object();

  /** The FragmentComponentManager instance. */
  public volatile FragmentComponentManager componentManager;

  /** Flag to ensure inject is only called once. */
  public boolean injected = false;

  /** The context wrapper. */
  public ContextWrapper contextWrapper;

  /** Lets getContext() return the wrapper while the fragment has no context of its own. */
  public boolean contextReady;


  public EditPersonalDataFragmentBase() {
    super();
  }

  public EditPersonalDataFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public final Object generatedComponent() {
    // The unlocked null check avoids taking the lock after the first call. The check repeated
    // inside the lock ensures that only one manager is created when threads race. volatile makes
    // the published manager visible to other threads.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  public final void initContextWrapper() {
    // Created at most once. contextReady records the flag value read when the wrapper is first
    // built.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // Null is returned only before any wrapper-enabling context exists. Once contextReady is true,
    // the existing wrapper is returned even without a current context.
    if (super.getContext() == null && !contextReady) {
      return null;
    } else {
      initContextWrapper();
      return contextWrapper;
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final void onAttach(Context context) {
    // Calling super first gives initContextWrapper a non-null superclass context to wrap.
    super.onAttach(context);
    initContextWrapper();
    // Guards against injecting twice when both onAttach overloads run or the fragment is attached
    // again.
    if (!injected) {
      injected = true;
      // Throws ClassCastException if the generated component is not an EditPersonalDataInjector.
      EditPersonalDataInjector injector = (EditPersonalDataInjector) generatedComponent();
      EditPersonalDataFragment fragment = (EditPersonalDataFragment) this;
      injector.injectEditPersonalDataFragment();
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // Rejects re-attachment to a different activity. It passes when there is no wrapper yet, or
    // when the wrapper's activity matches the new one.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments"
        + " should not be retained.");
    initContextWrapper();
    if (!injected) {
      injected = true;
      EditPersonalDataInjector injector = (EditPersonalDataInjector) generatedComponent();
      EditPersonalDataFragment fragment = (EditPersonalDataFragment) this;
      injector.injectEditPersonalDataFragment();
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this inflater receive the wrapped context instead of the plain host
    // context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
