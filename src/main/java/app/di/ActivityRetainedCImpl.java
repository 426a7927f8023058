/*
 * Retained component for one activity. It keeps a single lazily created retained lifecycle and
 * hands out builders for activity components tied to it and to the app component.
 */
package app.di;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class ActivityRetainedCImpl extends ServiceComponentBase {
  public final AppComponent singletonC;

  public final ActivityRetainedCImpl activityRetainedCImpl = this;

  public Provider<ActivityRetainedLifecycle> lifecycleProvider;

  public ActivityRetainedCImpl(AppComponent singletonC) {
    this.singletonC = singletonC;
    // Memoized, so every getActivityRetainedLifecycle() call returns the same
    // RetainedLifecycleImpl.
    this.lifecycleProvider = DoubleCheck.provider(new ActivityRetainedCProvider<ActivityRetainedLifecycle>());
  }

  @Override
  public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
    return lifecycleProvider.get();
  }

  @Override
  public ViewModelCParams activityComponentBuilder() {
    // Each call returns a new builder, and every activity component built from it points back to
    // this retained component.
    return new ViewModelCParams(singletonC, activityRetainedCImpl);
  }

  public static final class ActivityRetainedCProvider<T> implements Provider<T> {
    @SuppressWarnings("unchecked")
    @Override
    public T get() {
      return (T) new RetainedLifecycleImpl();
    }
  }
}
