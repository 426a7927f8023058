/*
 * Builds fragment components. It carries the app, retained and activity components, takes the
 * fragment through fragment(), and each build() makes a new FragmentCImpl with its own cached
 * handlers.
 */
package app.di;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;

public final class FragmentCParams implements FragmentComponentBuilder {
  public final AppComponent singletonC;

  public final ActivityRetainedCImpl activityRetainedC;

  public final ActivityCImpl activityC;

  public Fragment fragment;

  public FragmentCParams(
      AppComponent singletonC,
      ActivityRetainedCImpl activityRetainedC,
      ActivityCImpl activityC) {
    this.singletonC = singletonC;
    this.activityRetainedC = activityRetainedC;
    this.activityC = activityC;
  }

  @Override
  public FragmentCParams fragment(Fragment fragment) {
    // Call before build(); otherwise the component and every handler built around its fragment
    // receive null.
    this.fragment = fragment;
    return this;
  }

  @Override
  public FragmentCImpl build() {
    return new FragmentCImpl(singletonC, activityRetainedC, activityC, fragment);
  }
}
