/*
 * activity() stores the activity, and build() returns a new ActivityCImpl with its own cached
 * providers. Call activity() first; otherwise handlers built around the activity receive null.
 */
package app.di;

import android.app.Activity;

import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

/**
 * Carries the app and retained components an activity component is built from.
 */
public final class ViewModelCParams implements ActivityComponentBuilder {
  public final AppComponent singletonC;

  public final ActivityRetainedCImpl activityRetainedC;

  public Activity activity;

  public ViewModelCParams(
      AppComponent singletonC,
      ActivityRetainedCImpl activityRetainedC) {
    this.singletonC = singletonC;
    this.activityRetainedC = activityRetainedC;
  }

  @Override
  public ViewModelCParams activity(Activity activity) {
    this.activity = activity;
    return this;
  }

  @Override
  public ActivityCImpl build() {
    return new ActivityCImpl(singletonC, activityRetainedC, activity);
  }
}
