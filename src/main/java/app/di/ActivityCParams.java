/*
 * Builds view-model components. It holds the app and retained components, records the
 * SavedStateHandle and passes it into each build(). The lifecycle argument is accepted and
 * discarded.
 */
package app.di;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

public final class ActivityCParams implements ViewModelComponentBuilder {
  public final AppComponent singletonC;

  public final ActivityRetainedCImpl activityRetainedC;

  public SavedStateHandle savedStateHandle;

  public ActivityCParams(
      AppComponent singletonC,
      ActivityRetainedCImpl activityRetainedC) {
    this.singletonC = singletonC;
    this.activityRetainedC = activityRetainedC;
  }

  @Override
  public ActivityCParams savedStateHandle(SavedStateHandle handle) {
    // Call before build(); otherwise the view-model component is built with a null handle.
    this.savedStateHandle = handle;
    return this;
  }

  @Override
  public ActivityCParams viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
    return this;
  }

  @Override
  public ViewModelComponentImpl build() {
    return new ViewModelComponentImpl(singletonC, activityRetainedC, savedStateHandle);
  }
}
