package app.di;

import lifecycle.RetainedLifecycle;
import provider.Provider;
import scope.ScopedProvider;
import viewmodel.RetainedLifecycleHolder;

/**
 * Retained component. a() hands out the lifecycle from lifecycleProvider, and b() builds
 * view-model params that point back to this instance.
 */
public final class ActivityRetainedCImpl extends ServiceComponentBase {
  public final AppComponent singletonC;

  public final ActivityRetainedCImpl activityRetainedCImpl = this;

  public Provider<RetainedLifecycle> lifecycleProvider;

  public ActivityRetainedCImpl(AppComponent singletonC) {
    this.singletonC = singletonC;
    this.lifecycleProvider = ScopedProvider.wrap(new ActivityRetainedCProvider<RetainedLifecycle>());
  }

  @Override
  public RetainedLifecycle a() {
    return lifecycleProvider.get();
  }

  @Override
  public ViewModelCParams b() {
    return new ViewModelCParams(singletonC, activityRetainedCImpl);
  }

  public static final class ActivityRetainedCProvider<T> implements Provider<T> {
    @SuppressWarnings("unchecked")
    @Override
    public T get() {
      // Each call builds a new holder; reuse depends only on the ScopedProvider wrapper.
      return (T) new RetainedLifecycleHolder();
    }
  }
}
