package app.di;

/**
 * Carries the app, retained and activity components a fragment component is built from.
 */
public final class FragmentCParams {
  public final AppComponent singletonC;

  public final ActivityRetainedCImpl activityRetainedC;

  public final ActivityCImpl activityC;

  public FragmentCParams(
      AppComponent singletonC,
      ActivityRetainedCImpl activityRetainedC,
      ActivityCImpl activityC) {
    this.singletonC = singletonC;
    this.activityRetainedC = activityRetainedC;
    this.activityC = activityC;
  }
}
