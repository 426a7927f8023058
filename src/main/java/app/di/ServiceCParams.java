/*
 * Each build() returns a new retained component over the same app component. The saved-state
 * holder passed in is ignored, so nothing from it reaches that component.
 */
package app.di;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

/**
 * Carries only the app component; builds the retained component of an activity.
 */
public final class ServiceCParams implements ActivityRetainedComponentBuilder {
  public final AppComponent singletonC;

  public ServiceCParams(AppComponent singletonC) {
    this.singletonC = singletonC;
  }

  @Override
  public ServiceCParams savedStateHandleHolder(SavedStateHandleHolder holder) {
    return this;
  }

  @Override
  public ActivityRetainedCImpl build() {
    return new ActivityRetainedCImpl(singletonC);
  }
}
